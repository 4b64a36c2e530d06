// Stand-in for FML's IModBusEvent, the mark of events posted on the mod bus.
package net.neoforged.fml.event;

public interface IModBusEvent {
}
