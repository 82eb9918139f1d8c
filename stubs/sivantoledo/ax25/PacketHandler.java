// Stand-in for javAX25's PacketHandler (sivantoledo.ax25, never published to a registry).
package sivantoledo.ax25;

public interface PacketHandler {
    /** An AX.25 frame whose FCS checked out: address fields, control, PID and information, FCS left off. */
    void handlePacket(byte[] frame);
}
