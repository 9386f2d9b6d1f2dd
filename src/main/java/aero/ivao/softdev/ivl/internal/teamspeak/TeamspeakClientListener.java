/*
 * Watches the connection for the login reply and for silence. receive records when any packet
 * arrived and passes a LoginReply to the client as success or failure according to its error code.
 * A background thread wakes every five seconds and reports a TIMEOUT login failure if no packet
 * came in during that time. startThread must be called for the timeout check to run, and
 * stopThread ends the loop after the current sleep.
 */
package aero.ivao.softdev.ivl.internal.teamspeak;

import aero.ivao.softdev.ivl.internal.teamspeak.connection.ConnectionListener;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.ErrorCode;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.Packet;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.connection.LoginReply;

import com.google.common.util.concurrent.Uninterruptibles;

import java.util.concurrent.TimeUnit;

class TeamspeakClientListener implements ConnectionListener, Runnable
{
    private static final int TIMEOUT = 5000;
    
    private final TeamspeakClient client_;
    /**
     * A value of -1 means no packet has arrived yet, so the first check always finds more than
     * TIMEOUT elapsed unless a packet came in by then.
     */
    private long lastPacket_ = -1;
    private boolean running_ = false;

    public TeamspeakClientListener(TeamspeakClient client)
    {
        client_ = client;
    }
    
    public void startThread()
    {
        running_ = true;
        Thread t = new Thread(this, "IVL-Teamspeak-ClientListener");
        t.start();
    }

    public void stopThread()
    {
        running_ = false;
    }
    
    @Override
    public void run()
    {
        while (running_)
        {
            Uninterruptibles.sleepUninterruptibly(TIMEOUT, TimeUnit.MILLISECONDS);
            
            long now = System.currentTimeMillis();
            // Example: a last packet at 10000 ms and a check at 16000 ms gives 6000 > 5000, a
            // timeout; a last packet at 12000 ms gives 4000, so no timeout.
            if (now - lastPacket_ > TIMEOUT)
            {
                client_.loginFailed(ErrorCode.TIMEOUT);
            }
        }
    }
    
    @Override
    public void receive(Packet packet)
    {
        lastPacket_ = System.currentTimeMillis();
        
        if (packet instanceof LoginReply)
        {
            handleLoginReply((LoginReply) packet);
        }
    }

    private void handleLoginReply(LoginReply packet)
    {
        // Error code OK means success; any other code is mapped to its ErrorCode, whose message is
        // passed on with the failure.
        if (packet.errorCode == ErrorCode.OK.getCode())
        {
            client_.loginReply(packet.privateClientId, packet.publicClientId);
        }
        else
        {
            client_.loginFailed(ErrorCode.valueOf(packet.errorCode));
        }
    }

}
