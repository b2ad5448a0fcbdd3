package com.Evralix.SendPhotoVideoWiFiTransfers.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.Toolbar;

import com.Evralix.SendPhotoVideoWiFiTransfers.R;
import com.Evralix.SendPhotoVideoWiFiTransfers.allJoyn.Client;
import com.Evralix.SendPhotoVideoWiFiTransfers.baseclass.BaseActivity;
import com.Evralix.SendPhotoVideoWiFiTransfers.model.FileInMemory;
import com.Evralix.SendPhotoVideoWiFiTransfers.utility.AppUtilityMethods;
import com.Evralix.SendPhotoVideoWiFiTransfers.utility.SharedPrefUtils;
import com.Evralix.SendPhotoVideoWiFiTransfers.wifiApi.WifiHotSpots;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Receiver screen: opens the hotspot named after the profile and serves senders on Client.PORT
 * (protocol in Client), one session at a time, writing each file into its type's folder while
 * ReceiverFragment shows the progress.
 */
public class ReceiverActivity extends BaseActivity
{
    public ArrayList<FileInMemory> paths = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private WifiHotSpots hotSpots;
    private ServerSocket server;
    private String name;
    /** The sender being served and the thread serving it, both null while free. */
    private Socket session;
    private Thread sessionThread;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setupAdds();
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        replaceFragment(ReceiverFragment.class.getName(), null, null);

        name = SharedPrefUtils.getInstance().getName(this);
        hotSpots = new WifiHotSpots(this);
        hotSpots.startHotSpot(true);
        try
        {
            server = new ServerSocket();
            server.setReuseAddress(true);
            server.bind(new InetSocketAddress(Client.PORT));
            new Thread(this::listen).start();
        } catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /** Accepts connections until onDestroy closes the server. */
    private void listen()
    {
        try
        {
            while (true)
            {
                Socket socket = server.accept();
                new Thread(() -> serve(socket)).start();
            }
        } catch (IOException e)
        {
            // onDestroy
        }
    }

    /** Answers a name query, or serves a session when no other sender is being served. */
    private void serve(Socket socket)
    {
        try
        {
            socket.setSoTimeout(Client.TIMEOUT);
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
            int request = in.readInt();
            if (request == Client.NAME)
                out.writeUTF(name);
            else if (request == Client.SESSION)
            {
                Client.read(in, Client.PING);
                if (claim(socket))
                {
                    try
                    {
                        receive(in, out);
                    } finally
                    {
                        release();
                    }
                } else
                    out.writeInt(Client.BUSY);
            }
            out.flush();
        } catch (IOException | InterruptedException | ExecutionException e)
        {
            // The sender left, or onDestroy ended the session.
        } finally
        {
            Client.close(socket);
        }
    }

    private synchronized boolean claim(Socket socket)
    {
        if (session != null)
            return false;
        session = socket;
        sessionThread = Thread.currentThread();
        return true;
    }

    private synchronized void release()
    {
        session = null;
        sessionThread = null;
    }

    private void receive(DataInputStream in, DataOutputStream out) throws IOException, InterruptedException, ExecutionException
    {
        out.writeInt(Client.ACCEPTED);
        Client.write(out, Client.PING_REPLY, name);
        Client.write(out, Client.PING, name);
        Client.read(in, Client.PING_REPLY);
        ArrayList<FileInMemory> files = new ArrayList<>();
        ArrayList<File> targets = new ArrayList<>();
        while (in.readInt() == Client.FILE)
        {
            String type = in.readUTF();
            String fileName = new File(in.readUTF()).getName();
            long size = in.readLong();
            File folder = folder(type);
            File target = new File(folder, fileName);
            // A name already taken, on disk or earlier in this session, gets a number in front,
            // so earlier files stay.
            for (int i = 1; target.exists() || targets.contains(target); i++)
                target = new File(folder, i + "_" + fileName);
            targets.add(target);
            files.add(new FileInMemory(type, fileName, size, target.getName(), in.readUTF(), in.readUTF()));
        }

        // Every file of the session joins paths at once on the main thread, where the list is
        // read, before any bytes are taken; copy then shows each file in turn.
        FutureTask<Void> listed = new FutureTask<>(() -> paths.addAll(files), null);
        handler.post(listed);
        listed.get();
        for (int i = 0; i < files.size(); i++)
        {
            FileInMemory file = files.get(i);
            File target = targets.get(i);
            try (OutputStream to = new FileOutputStream(target))
            {
                Client.copy(in, to, file.totalFileBytes, handler, file, () -> showProgress(file));
            } catch (IOException e)
            {
                target.delete();
                throw e;
            }
        }
        out.writeInt(Client.DONE);
    }

    /** Apps go to the apps folder, as does any file of no known type. */
    private File folder(String type)
    {
        AppUtilityMethods utility = AppUtilityMethods.getInstance();
        switch (type)
        {
            case FileInMemory.TYPE_PHOTO:
                return utility.getFilePathOfPhotos(this);
            case FileInMemory.TYPE_VIDEO:
                return utility.getFilePathOfVideo(this);
            case FileInMemory.TYPE_MUSIC:
                return utility.getFilePathOfMusic(this);
            default:
                return utility.getFilePathOfApps(this);
        }
    }

    private void showProgress(FileInMemory file)
    {
        if (isDestroyed())
            return;
        ReceiverFragment fragment = (ReceiverFragment) getSupportFragmentManager().findFragmentByTag(ReceiverFragment.class.getName());
        if (fragment != null && fragment.isVisible())
            fragment.setProgress(file);
    }

    @Override
    protected void onDestroy()
    {
        Client.close(server);
        synchronized (this)
        {
            Client.close(session);
            if (sessionThread != null)
                sessionThread.interrupt();
        }
        hotSpots.startHotSpot(false);
        super.onDestroy();
    }
}
