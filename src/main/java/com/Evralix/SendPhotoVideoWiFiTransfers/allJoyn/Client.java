package com.Evralix.SendPhotoVideoWiFiTransfers.allJoyn;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.Evralix.SendPhotoVideoWiFiTransfers.baseclass.BaseActivity;
import com.Evralix.SendPhotoVideoWiFiTransfers.model.FileInMemory;
import com.Evralix.SendPhotoVideoWiFiTransfers.model.Reciever;
import com.Evralix.SendPhotoVideoWiFiTransfers.utility.SharedPrefUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;

/**
 * Sender side of a transfer over plain sockets. The receiver (ReceiverActivity) listens on PORT
 * at the gateway of the hotspot it opens; this class finds it there, joins its session and
 * streams paths. A connection starts with NAME (answered with the receiver's name) or SESSION:
 * <pre>
 * sender:   SESSION, PING own name
 * receiver: BUSY, or ACCEPTED, PING_REPLY own name, PING own name
 * sender:   PING_REPLY own name; per file FILE, type, name, size, title, artist; END; then
 *           each file's bytes, in that order
 * receiver: DONE once every file is written
 * </pre>
 * Numbers go as DataOutputStream ints and longs, texts through writeUTF ("" for none). Every hook
 * runs on the main thread, and none after onDestroy.
 */
public abstract class Client extends BaseActivity
{
    public static final int PORT = 47685;
    public static final int NAME = 1;
    public static final int SESSION = 2;
    public static final int BUSY = 3;
    public static final int ACCEPTED = 4;
    public static final int PING = 5;
    public static final int PING_REPLY = 6;
    public static final int FILE = 7;
    public static final int END = 8;
    public static final int DONE = 9;
    /** Connect and read timeout in milliseconds, on both sides. */
    public static final int TIMEOUT = 5000;
    /** Reciever.transport of a receiver reached over TCP. */
    public static final short TRANSPORT_TCP = 4;
    /** Least time between two progress updates of one file, in milliseconds. */
    private static final long PROGRESS_INTERVAL = 100;

    public ArrayList<FileInMemory> paths = new ArrayList<>();
    protected String receiverName;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private WifiManager wifiManager;
    private Thread discovery;
    private volatile Socket session;

    /** The receiver greets the sender with its name. */
    protected abstract void ping(String from);

    /** The receiver answered the sender's greeting with its name. */
    protected abstract void PingReply(String from);

    protected abstract void recieverFound(Reciever reciever);

    protected abstract void recieverLost(Reciever reciever);

    protected abstract void updateProgress(FileInMemory dataTrasfer);

    /** The receiver closed or could not be reached during a session. */
    protected abstract void receiverExited();

    protected abstract void receiverIsConnectedWithOtherUser();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Asks the gateway for its receiver's name every second until onDestroy; a changed or
        // missing answer loses the known receiver.
        discovery = new Thread(() ->
        {
            Reciever known = null;
            try
            {
                while (true)
                {
                    String name = askName();
                    if (known != null && !known.name.equals(name))
                    {
                        Reciever lost = known;
                        onMain(() -> recieverLost(lost));
                        known = null;
                    }
                    if (known == null && name != null)
                    {
                        Reciever found = known = new Reciever(name, TRANSPORT_TCP);
                        onMain(() -> recieverFound(found));
                    }
                    Thread.sleep(1000);
                }
            } catch (InterruptedException e)
            {
                // onDestroy
            }
        });
        discovery.start();
    }

    /**
     * Sends every file of paths to the receiver found at the gateway. The totals are set first,
     * so the overall progress counts every file from the start.
     */
    protected void joinSession(Reciever reciever)
    {
        receiverName = reciever.name;
        final String name = SharedPrefUtils.getInstance().getName(this);
        final ArrayList<FileInMemory> files = new ArrayList<>(paths);
        for (FileInMemory file : files)
        {
            file.totalFileBytes = new File(file.path).length();
            file.transferedFileBytes = 0;
        }
        new Thread(() -> send(name, files)).start();
    }

    private void send(String name, ArrayList<FileInMemory> files)
    {
        Socket socket = new Socket();
        session = socket;
        try
        {
            connect(socket);
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
            out.writeInt(SESSION);
            write(out, PING, name);
            int answer = in.readInt();
            if (answer == BUSY)
            {
                onMain(this::receiverIsConnectedWithOtherUser);
                return;
            }
            if (answer != ACCEPTED)
                throw new IOException("Unexpected answer " + answer);
            String replied = read(in, PING_REPLY);
            onMain(() -> PingReply(replied));
            String greeting = read(in, PING);
            onMain(() -> ping(greeting));
            write(out, PING_REPLY, name);

            for (FileInMemory file : files)
            {
                out.writeInt(FILE);
                out.writeUTF(text(file.fileType));
                out.writeUTF(file.name);
                out.writeLong(file.totalFileBytes);
                out.writeUTF(text(file.titleTrack));
                out.writeUTF(text(file.artist));
            }
            out.writeInt(END);
            for (FileInMemory file : files)
            {
                try (InputStream from = new FileInputStream(file.path))
                {
                    copy(from, out, file.totalFileBytes, handler, file, () ->
                    {
                        if (!isDestroyed())
                            updateProgress(file);
                    });
                }
            }
            out.flush();
            if (in.readInt() != DONE)
                throw new IOException("Unexpected answer");
        } catch (IOException e)
        {
            onMain(this::receiverExited);
        } finally
        {
            close(socket);
        }
    }

    /** The receiver's name, or null when no receiver answers at the gateway. */
    private String askName()
    {
        try (Socket socket = new Socket())
        {
            connect(socket);
            new DataOutputStream(socket.getOutputStream()).writeInt(NAME);
            return new DataInputStream(socket.getInputStream()).readUTF();
        } catch (IOException e)
        {
            return null;
        }
    }

    /** Connects to PORT at the gateway of the joined network. */
    private void connect(Socket socket) throws IOException
    {
        DhcpInfo dhcp = wifiManager.getDhcpInfo();
        int gateway = dhcp == null ? 0 : dhcp.gateway;
        if (gateway == 0)
            throw new IOException("No network joined");
        // DhcpInfo holds the address with its first byte lowest.
        byte[] address = {(byte) gateway, (byte) (gateway >> 8), (byte) (gateway >> 16), (byte) (gateway >> 24)};
        socket.connect(new InetSocketAddress(InetAddress.getByAddress(address), PORT), TIMEOUT);
        socket.setSoTimeout(TIMEOUT);
    }

    private void onMain(Runnable hook)
    {
        handler.post(() ->
        {
            if (!isDestroyed())
                hook.run();
        });
    }

    private static String text(String s)
    {
        return s == null ? "" : s;
    }

    /** Writes a message that carries a text, and sends it at once. */
    public static void write(DataOutputStream out, int message, String text) throws IOException
    {
        out.writeInt(message);
        out.writeUTF(text);
        out.flush();
    }

    /** Reads a message of the given kind and returns its text; any other message fails. */
    public static String read(DataInputStream in, int message) throws IOException
    {
        int got = in.readInt();
        if (got != message)
            throw new IOException("Expected message " + message + ", got " + got);
        return in.readUTF();
    }

    /**
     * Copies size bytes. On the main thread it sets the file's transferedFileBytes and runs show:
     * at the start, at most every PROGRESS_INTERVAL, and always once all bytes are through.
     */
    public static void copy(InputStream from, OutputStream to, long size, Handler handler, FileInMemory file, Runnable show) throws IOException
    {
        byte[] buffer = new byte[64 * 1024];
        long done = 0;
        long shownAt = 0;
        while (true)
        {
            long now = System.currentTimeMillis();
            if (done == size || now - shownAt >= PROGRESS_INTERVAL)
            {
                long bytes = done;
                handler.post(() ->
                {
                    file.transferedFileBytes = bytes;
                    show.run();
                });
                shownAt = now;
                if (done == size)
                    return;
            }
            int read = from.read(buffer, 0, (int) Math.min(buffer.length, size - done));
            if (read < 0)
                throw new EOFException();
            to.write(buffer, 0, read);
            done += read;
        }
    }

    public static void close(Closeable closeable)
    {
        try
        {
            if (closeable != null)
                closeable.close();
        } catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy()
    {
        discovery.interrupt();
        close(session);
        super.onDestroy();
    }
}
