package com.jaltario.settings;

import android.content.Intent;
import android.os.Bundle;
import com.jaltario.database.VSTCamera;
import com.jaltario.database.VSTNode;
import com.jaltario.smarthome2019.MyApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScratchOpenAllTest {
    @Test
    public void openAll() throws Exception {
        GatewayFrames.install();
        MyApplication.passwordController.setNodeConfigPassword("Abcd1234");
        MyApplication.daoSession.getVSTNodeDao().insert(new VSTNode("A1B2C3D4E5F6", "D1", "r1", "Room 1", "q", "[]", 0, "[]"));
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        String[] names = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("/tmp/settings2-classes.txt"))).trim().split(",");
        StringBuilder out = new StringBuilder();
        for (String n : names) {
            if (n.isEmpty()) continue;
            Bundle b = new Bundle();
            for (String k : new String[]{"roomId","roomName","nodeAddress","deviceId","password","user","nodeType","name","cameraIp","deviceName","cameraProducer","cameraId","address","streamVideo","stopMove","roomTypeName","producer","moveUp","moveRight","moveLeft","moveDown","downdloadImage","pass","message","channel"}) b.putString(k, "A1B2C3D4E5F6");
            b.putString("roomId", "r1"); b.putString("nodeType", "D1"); b.putString("channel", "00");b.putString("deviceId","A1B2C3D4E5F600");
            b.putInt("port", 554); b.putInt("type", 1);
            Class<?> c = Class.forName(n);
            Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
            i.putExtra("DATA", b);
            try {
                Robolectric.buildActivity((Class) c, i).setup();
                out.append("OK   ").append(n).append('\n');
            } catch (Throwable t) {
                Throwable r = t; while (r.getCause() != null) r = r.getCause();
                StackTraceElement at = null;
                for (StackTraceElement e : r.getStackTrace()) if (e.getClassName().startsWith("com.jaltario")) { at = e; break; }
                out.append("FAIL ").append(n).append(" ").append(r).append(" @ ").append(at).append('\n');
            }
        }
        java.nio.file.Files.write(java.nio.file.Paths.get("/tmp/settings2-scratch.txt"), out.toString().getBytes());
    }
}
