/*
 * Manages the client account rows through MyApplication.daoSession and derives a checksum-based
 * home id from the stored user name. getVSTClient takes the first row, and getCheckSumHomeId
 * depends on it. CheckData inserts a placeholder client when the table is empty, so it needs to
 * run before either of them.
 */
package com.jaltario.controller;

import com.jaltario.database.VSTClient;
import com.jaltario.security.MyCheckSum;
import com.jaltario.smarthome2019.MyApplication;

import java.util.List;

public class ClientController {

    public static ClientController clientController;

    public static ClientController getInstance() {
        if (clientController == null) {
            clientController = new ClientController();
        }
        return clientController;
    }

    /**
     * Lower-cases the user name and, for names ending in the fixed domain, keeps only the part
     * before @. The result is hashed with MyCheckSum; other names are hashed whole.
     */
    public String getCheckSumHomeId() {
        VSTClient vstClient = getVSTClient();
        String tmp = vstClient.getUser();
        tmp = tmp.toLowerCase();
        if (tmp.endsWith("homehub.example")) {
            String data[] = tmp.split("@");
            tmp = data[0];
        }
        MyCheckSum myCheckSum = new MyCheckSum();
        return myCheckSum.getStringChecksum(tmp);
    }

    //Lấy list Client
    public List<VSTClient> getListClient() {
        return MyApplication.daoSession.getVSTClientDao().queryBuilder().list();
    }

    public VSTClient getVSTClient() {
        // Throws IndexOutOfBoundsException when no client row exists.
        return MyApplication.daoSession.getVSTClientDao().queryBuilder().list().get(0);
    }

    public void updateClient(VSTClient vstClient) {
        try {
            MyApplication.daoSession.getVSTClientDao().update(vstClient);
        } catch (Exception ex) {

        }
    }

    public void insertClient(VSTClient vstClient) {
        try {
            MyApplication.daoSession.getVSTClientDao().insert(vstClient);
        } catch (Exception ex) {

        }
    }

    /**
     * Seeds one placeholder client when the table is empty, so later get(0) calls find a row.
     */
    public void CheckData() {
        List<VSTClient> tmp = getListClient();
        if (tmp.size() == 0) {
            insertClient(new VSTClient(null, "xxx", "xxx", "xxx", "xxx", 1, "x", "x", "admin", "x", "x", "x", "x", 1));
        }//Khởi tạo chứa lấy được thành công dữ liệu Client
    }
}
