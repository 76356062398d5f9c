/*
 * Plain holder for a home's id, WAN IP string and name; the constructor routes each argument
 * through its setter, and no field is validated, so nulls are stored as given.
 */
package com.jaltario.setting.camera.wanip;

public class Ip {
    private String home_id;
    private String wan_ip;
    private String name;

    public Ip(String home_id, String wan_ip, String name) {
        setHome_id(home_id);
        setWan_ip(wan_ip);
        setName(name);
    }

    public String getHome_id() {
        return home_id;
    }

    public void setHome_id(String home_id) {
        this.home_id = home_id;
    }

    public String getWan_ip() {
        return wan_ip;
    }

    public void setWan_ip(String wan_ip) {
        this.wan_ip = wan_ip;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
