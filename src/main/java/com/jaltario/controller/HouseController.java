/*
 * Creates the first house row, keyed by a checksum of the account name, through
 * MyApplication.daoSession. getInstance clears the session cache on each call, and insertHouse
 * swallows any insert error.
 */
package com.jaltario.controller;

import com.jaltario.database.VSTHouse;
import com.jaltario.security.MyCheckSum;
import com.jaltario.smarthome2019.MyApplication;

public class HouseController {
    public static HouseController houseController;

    public static HouseController getInstance() {
        MyApplication.daoSession.clear();
        if (houseController == null) {
            houseController = new HouseController();
        }
        return houseController;
    }

    /**
     * Strips the fixed domain, appends "00" and hashes the result, so abc@ plus that domain is
     * hashed as abc00. The suffix test is case-sensitive, unlike the lower-cased check in
     * ClientController.
     */
    public void initFirstHouse(String account) {
        if (account.endsWith("@homehub.example")) {
            account = account.split("@")[0];
        }
        MyCheckSum myCheckSum = MyCheckSum.getInstance();
        account += "00";
        String homeCode = myCheckSum.getStringChecksum(account);
        insertHouse(new VSTHouse(homeCode, "Nhà 1", ""));
    }

    public void insertHouse(VSTHouse house) {
        try {
            MyApplication.daoSession.getVSTHouseDao().insert(house);
        } catch (Exception ex) {

        }
    }
}
