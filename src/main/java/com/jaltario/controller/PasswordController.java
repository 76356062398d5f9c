/*
 * Keeps the app's passwords in the first row of the VSTPassword table, with a static cached copy
 * used by the lock-screen and admin getters. getIntance clears the session's entity cache on every
 * call, so queries after it read rows afresh from the database. openPassword must run before
 * getLockScreenPassword or getAdminPassword, which read the cached row and throw
 * NullPointerException if it was never loaded. Each setter reloads row 0, changes one field and
 * writes it back, dropping any failure; the node-config and other getters query row 0 directly and
 * throw on an empty table.
 */
package com.jaltario.controller;

import com.jaltario.database.VSTPassword;
import com.jaltario.smarthome2019.MyApplication;

public class PasswordController {

    public static PasswordController passwordController;
    /**
     * Cached first row, assigned only by openPassword; null until that runs.
     */
    public static VSTPassword password;

    public static PasswordController getIntance() {
        // Runs on every call, not just the first, so each use starts from fresh database reads.
        MyApplication.daoSession.clear();
        if (passwordController == null) {

            passwordController = new PasswordController();

        }
        return passwordController;
    }

    public void openPassword() {
        try {
            // Any exception, most often get(0) on an empty table, falls through to inserting a
            // default row.
            password = MyApplication.daoSession.getVSTPasswordDao().queryBuilder().list().get(0);
        } catch (Exception e) {
            // init password
            VSTPassword initPassword = new VSTPassword(null, "", "", "", "0");
            // The inserted object itself becomes the cache, so no reread is needed after creating
            // the row.
            MyApplication.daoSession.getVSTPasswordDao().insert(initPassword);
            password = initPassword;
        }
    }

    public String getLockScreenPassword() {
        return password.getLockScreenPassword();
    }

    public String getAdminPassword() {
        return password.getAdminPassword();
    }

    public String getNodeConfigPassword() {

        // Reads the database rather than the cache and has no catch, so an empty table throws
        // IndexOutOfBoundsException to the caller.
        return MyApplication.daoSession.getVSTPasswordDao().queryBuilder().list().get(0).getNodeConfigPassword();
    }

    public void setAdminPassword(String adminPassword) {
        try {
            // Same steps as every setter: load row 0, change one field, update; with no row the
            // change is silently dropped.
            VSTPassword vstPassword = MyApplication.daoSession.getVSTPasswordDao().queryBuilder().list().get(0);
            vstPassword.setAdminPassword(adminPassword);
            MyApplication.daoSession.getVSTPasswordDao().update(vstPassword);

        } catch (Exception e) {
        }
    }

    public void setNodeConfigPassword(String password) {
        try {
            VSTPassword vstPassword = MyApplication.daoSession.getVSTPasswordDao().queryBuilder().list().get(0);
            vstPassword.setNodeConfigPassword(password);
            MyApplication.daoSession.getVSTPasswordDao().update(vstPassword);
        } catch (Exception e) {
        }
    }


    /**
     * Static unlike the other setters, so it can be called without getIntance and thus without
     * clearing the session.
     */
    public static void changeLockScreenPassword(String pwd) {
        try {
            VSTPassword vstPassword = MyApplication.daoSession.getVSTPasswordDao().queryBuilder().list().get(0);
            vstPassword.setLockScreenPassword(pwd);
            MyApplication.daoSession.getVSTPasswordDao().update(vstPassword);

        } catch (Exception e) {

        }
    }

    public String getOtherPassWord() {
        return MyApplication.daoSession.getVSTPasswordDao().queryBuilder().list().get(0).getOtherPassword();
    }

    public void setOtherPassword(String data) {
        try {
            VSTPassword vstPassword = MyApplication.daoSession.getVSTPasswordDao().queryBuilder().list().get(0);
            vstPassword.setOtherPassword(data);
            MyApplication.daoSession.getVSTPasswordDao().update(vstPassword);

        } catch (Exception e) {

        }
    }

}
