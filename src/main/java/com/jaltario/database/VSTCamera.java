/*
 * Holds one VSTCAMERA row in memory: a string id used as the key, a name, cameraIp text and an
 * integer port, user and password strings, a room id and name, and seven more strings named
 * streamVideo, moveUp, moveDown, moveLeft, moveRight, stopMove and downdloadImage. Every field is
 * reached only through its own getter and setter, which store and return values as given with no
 * checks.
 */
package com.jaltario.database;

/**
 * Entity mapped to table "VSTCAMERA".
 */
public class VSTCamera {

    private String id;
    private String name;
    private String cameraIp;
    /**
     * port is the only primitive field: 0 until set and never null, matching its NOT NULL column;
     * nothing limits its range, so any int, negatives included, is kept.
     */
    private int port;
    private String producer;
    private String user;
    private String password;
    private String roomId;
    private String roomName;
    private String streamVideo;
    private String moveUp;
    private String moveDown;
    private String moveLeft;
    private String moveRight;
    private String stopMove;
    /**
     * Spelled downdloadImage here, in its accessors and in the DOWNDLOAD_IMAGE column, so any code
     * referring to it must use that exact spelling.
     */
    private String downdloadImage;

    public VSTCamera() {
    }

    /**
     * Sets only the key; every string field stays null and port stays 0.
     */
    public VSTCamera(String id) {
        this.id = id;
    }

    /**
     * Arguments follow the table's column order, id first and downdloadImage last; because fifteen
     * of the sixteen are Strings, swapping two of them still compiles, so argument order must be
     * checked by hand.
     */
    public VSTCamera(String id, String name, String cameraIp, int port, String producer, String user, String password, String roomId, String roomName, String streamVideo, String moveUp, String moveDown, String moveLeft, String moveRight, String stopMove, String downdloadImage) {
        this.id = id;
        this.name = name;
        this.cameraIp = cameraIp;
        this.port = port;
        this.producer = producer;
        this.user = user;
        this.password = password;
        this.roomId = roomId;
        this.roomName = roomName;
        this.streamVideo = streamVideo;
        this.moveUp = moveUp;
        this.moveDown = moveDown;
        this.moveLeft = moveLeft;
        this.moveRight = moveRight;
        this.stopMove = stopMove;
        this.downdloadImage = downdloadImage;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCameraIp() {
        return cameraIp;
    }

    public void setCameraIp(String cameraIp) {
        this.cameraIp = cameraIp;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getProducer() {
        return producer;
    }

    public void setProducer(String producer) {
        this.producer = producer;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getStreamVideo() {
        return streamVideo;
    }

    public void setStreamVideo(String streamVideo) {
        this.streamVideo = streamVideo;
    }

    public String getMoveUp() {
        return moveUp;
    }

    public void setMoveUp(String moveUp) {
        this.moveUp = moveUp;
    }

    public String getMoveDown() {
        return moveDown;
    }

    public void setMoveDown(String moveDown) {
        this.moveDown = moveDown;
    }

    public String getMoveLeft() {
        return moveLeft;
    }

    public void setMoveLeft(String moveLeft) {
        this.moveLeft = moveLeft;
    }

    public String getMoveRight() {
        return moveRight;
    }

    public void setMoveRight(String moveRight) {
        this.moveRight = moveRight;
    }

    public String getStopMove() {
        return stopMove;
    }

    public void setStopMove(String stopMove) {
        this.stopMove = stopMove;
    }

    public String getDowndloadImage() {
        return downdloadImage;
    }

    public void setDowndloadImage(String downdloadImage) {
        this.downdloadImage = downdloadImage;
    }

}
