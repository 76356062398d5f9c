/*
 * Gathers records of each database type into separate lists, along with six int option flags, and
 * turns any one list into a Base64 string on request. Records come in one at a time through the
 * add methods or as a whole list through the set methods, which replace the contents. The get…Data
 * methods, and getListRoomAlarm, serialize the current list with Gson and pass the JSON text to
 * the shared Base64Controller instance for encoding. No list field is ever reassigned after
 * construction, so a list reference handed out by a getter keeps seeing later adds and sets. No
 * method synchronizes, so callers from several threads must coordinate themselves.
 */
package com.jaltario.addingclient;

import com.google.gson.Gson;
import com.jaltario.controller.Base64Controller;
import com.jaltario.database.VSTAutomation;
import com.jaltario.database.VSTCamera;
import com.jaltario.database.VSTContext;
import com.jaltario.database.VSTDevice;
import com.jaltario.database.VSTDoor;
import com.jaltario.database.VSTMotion;
import com.jaltario.database.VSTNode;
import com.jaltario.database.VSTPassword;
import com.jaltario.database.VSTPinSensorTag;
import com.jaltario.database.VSTRGBColor;
import com.jaltario.database.VSTRGBDimming;
import com.jaltario.database.VSTRGBEffect;
import com.jaltario.database.VSTRGBTimer;
import com.jaltario.database.VSTRoom;
import com.jaltario.database.VSTSensor;
import com.jaltario.database.VSTSensorAlarm;
import com.jaltario.database.VSTSensorContext;
import com.jaltario.database.VSTTimer;
import com.jaltario.database.VsmartLock;

import java.util.ArrayList;
import java.util.List;

/**
 * Each list starts as an empty ArrayList, so every encoding and getter call works even before any
 * data is added.
 */
public class AuthorityData {
	/**
	 * This list has no add method and no getter that returns the list itself; its contents change
	 * only through setListRoomAlarm, and it is read only as an encoded string.
	 */
	private List<RoomAlarmObject> listRoomAlarm = new ArrayList<>();
	private List<VsmartLock> listSmartLock = new ArrayList<>();
	private List<VSTRoom> listRoom = new ArrayList<>();
	private List<VSTAutomation> listAutomation = new ArrayList<>();
	private List<VSTCamera> listCamera = new ArrayList<>();
	private List<VSTContext> listContext = new ArrayList<>();
	private List<VSTDevice> listDevice = new ArrayList<>();
	private List<VSTDoor> listDoor = new ArrayList<>();
	private List<VSTMotion> listMotion = new ArrayList<>();
	private List<VSTNode> listNode = new ArrayList<>();
	private List<VSTPassword> listPassword = new ArrayList<>();
	private List<VSTPinSensorTag> listPinSensorTag = new ArrayList<>();
	private List<VSTRGBColor> listRGBColor = new ArrayList<>();
	private List<VSTRGBDimming> listRGBDimming = new ArrayList<>();
	private List<VSTRGBEffect> listRGBEffect = new ArrayList<>();
	private List<VSTRGBTimer> listRGBTimer = new ArrayList<>();
	private List<VSTSensor> listSensor = new ArrayList<>();
	private List<VSTSensorAlarm> listSensorAlarm = new ArrayList<>();
	private List<VSTSensorContext> listSensorContext = new ArrayList<>();
	private List<VSTTimer> listTimer = new ArrayList<>();

	/**
	 * These flags are plain ints that no method range-checks; each stays 0 until its setter is
	 * called, and whatever value a caller stores is returned unchanged.
	 */
	private int isLogfile;
	private int isDeviceOption;
	private int isSensorOption;
	private int isRollingDoorOption;
	private int isContext;
	private int isSmartLockOption;

	/**
	 * Leaves every list empty and every flag at 0; callers fill the object afterwards through the
	 * add and set methods.
	 */
	public AuthorityData(){}

	/**
	 * Unlike the other list getters, this one returns the encoded String rather than the list; an
	 * empty list serializes to the JSON text [] before encoding.
	 */
	public String getListRoomAlarm(){
		String json = new Gson().toJson(listRoomAlarm);
		// The encoding is done by the shared controller instance, so the exact output form depends
		// on that class rather than on this one.
		return Base64Controller.getInstance().base64Encode(json);
	}

	/**
	 * The string is a snapshot: elements added after this call do not appear in a string that was
	 * already returned, so callers must encode again after changing the list.
	 */
	public String getVsmartLockData(){
		String json = new Gson().toJson(listSmartLock);
		return Base64Controller.getInstance().base64Encode(json);
	}


	/**
	 * Every get…Data method builds a new Gson instance on each call and serializes only its own
	 * list, so encoding all categories means calling each one separately.
	 */
	public String getVSTRoomData(){
		String json = new Gson().toJson(listRoom);
		return Base64Controller.getInstance().base64Encode(json);
	}

	public String getVSTAutomationData(){
		String json = new Gson().toJson(listAutomation);
		return Base64Controller.getInstance().base64Encode(json);
	}

	public String getVSTCameraData(){
		String json = new Gson().toJson(listCamera);
		return Base64Controller.getInstance().base64Encode(json);
	}

	public String getVSTContextData(){
		String json = new Gson().toJson(listContext);
		return Base64Controller.getInstance().base64Encode(json);
	}

	public String getVSTDeviceData(){
		String json = new Gson().toJson(listDevice);
		return Base64Controller.getInstance().base64Encode(json);
	}


	public String getVSTDoorData(){
		String json = new Gson().toJson(listDoor);
		return Base64Controller.getInstance().base64Encode(json);
	}

	public String getVSTMotionData(){
		String json = new Gson().toJson(listMotion);
		return Base64Controller.getInstance().base64Encode(json);
	}

	public String getVSTNodeData(){
		String json = new Gson().toJson(listNode);
		return Base64Controller.getInstance().base64Encode(json);
	}

	public String getVSTPasswordData(){
		String json = new Gson().toJson(listPassword);
		return Base64Controller.getInstance().base64Encode(json);
	}

	public String getVSTPinSensorTagData(){
		String json = new Gson().toJson(listPinSensorTag);
		return Base64Controller.getInstance().base64Encode(json);
	}

	public String getVSTRGBColorData(){
		String json = new Gson().toJson(listRGBColor);
		return Base64Controller.getInstance().base64Encode(json);
	}

	public String getVSTRGBDimmingData(){
		String json = new Gson().toJson(listRGBDimming);
		return Base64Controller.getInstance().base64Encode(json);
	}

	public String getVSTRGBEffectData(){
		String json = new Gson().toJson(listRGBEffect);
		return Base64Controller.getInstance().base64Encode(json);
	}

	public String getVSTRGBTimerData(){
		String json = new Gson().toJson(listRGBTimer);
		return Base64Controller.getInstance().base64Encode(json);
	}


	public String getVSTSensorData(){
		String json = new Gson().toJson(listSensor);
		return Base64Controller.getInstance().base64Encode(json);
	}

	public String getVSTSensorAlarmData(){
		String json = new Gson().toJson(listSensorAlarm);
		return Base64Controller.getInstance().base64Encode(json);
	}

	public String getVSTSensorContextData(){
		String json = new Gson().toJson(listSensorContext);
		return Base64Controller.getInstance().base64Encode(json);
	}

	public String getVSTTimerData(){
		String json = new Gson().toJson(listTimer);
		return Base64Controller.getInstance().base64Encode(json);
	}

	/**
	 * Appends without checking for duplicates, so adding the same lock twice yields two entries in
	 * the encoded output; a null argument is stored as an element as well.
	 */
	public void addVsmartLock(VsmartLock vsmartLock){
		listSmartLock.add(vsmartLock);
	}

	public void addVSTRoom(VSTRoom vstRoom){
		listRoom.add(vstRoom);
	}

	public void addVSTAutomation(VSTAutomation vstAutomation){
		listAutomation.add(vstAutomation);
	}

	public void addVSTCamera(VSTCamera vstCamera){
		listCamera.add(vstCamera);
	}

	public void addVSTContext(VSTContext vstContext){
		listContext.add(vstContext);
	}

	public void addVSTDevice(VSTDevice vstDevice){
		listDevice.add(vstDevice);
	}

	/**
	 * Named addDoor rather than addVSTDoor, but like the others it simply appends to its list;
	 * listDoor is also what getVSTDoorData encodes.
	 */
	public void addDoor(VSTDoor vstDoor){
		listDoor.add(vstDoor);
	}

	public void addVSTMotion(VSTMotion vstMotion){
		listMotion.add(vstMotion);
	}

	public void addVSTNode(VSTNode vstNode){
		listNode.add(vstNode);
	}

	/**
	 * Stored passwords are encoded together with the rest by getVSTPasswordData, so whatever
	 * fields VSTPassword exposes to Gson end up in that string.
	 */
	public void addPassword(VSTPassword vstPassword){
		listPassword.add(vstPassword);
	}

	public void addVSTPinSensorTag(VSTPinSensorTag vstPinSensorTag){
		listPinSensorTag.add(vstPinSensorTag);
	}

	public void addVSTRGBColor(VSTRGBColor vstRgbColor){
		listRGBColor.add(vstRgbColor);
	}

	public void addVSTRGBDimming(VSTRGBDimming vstRgbDimming){
		listRGBDimming.add(vstRgbDimming);
	}

	public void addVSTRGBEffect(VSTRGBEffect vstRgbEffect){
		listRGBEffect.add(vstRgbEffect);
	}

	public void addVSTRGBTimer(VSTRGBTimer vstrgbTimer){
		listRGBTimer.add(vstrgbTimer);
	}

	public void addVSTSensor(VSTSensor vstSensor){
		listSensor.add(vstSensor);
	}

	public void addVSTSensorAlarm(VSTSensorAlarm vstSensorAlarm){
		listSensorAlarm.add(vstSensorAlarm);
	}

	public void addVSTSensorContext(VSTSensorContext vstSensorContext){
		listSensorContext.add(vstSensorContext);
	}

	public void addVSTTimer(VSTTimer vstTimer){
		listTimer.add(vstTimer);
	}

	/**
	 * The flag getters and setters are the only way the int options are read or written; the
	 * encoding methods ignore them.
	 */
	public int getIsLogfile() {
		return isLogfile;
	}

	public void setIsLogfile(int isLogfile) {
		this.isLogfile = isLogfile;
	}

	public int getIsDeviceOption() {
		return isDeviceOption;
	}

	public void setIsDeviceOption(int isDeviceOption) {
		this.isDeviceOption = isDeviceOption;
	}

	public int getIsSensorOption() {
		return isSensorOption;
	}

	public void setIsSensorOption(int isSensorOption) {
		this.isSensorOption = isSensorOption;
	}

	public int getIsRollingDoorOption() {
		return isRollingDoorOption;
	}

	public void setIsRollingDoorOption(int isRollingDoorOption) {
		this.isRollingDoorOption = isRollingDoorOption;
	}


	/**
	 * Returns the live internal list, not a copy, so a caller's add or remove on the returned list
	 * changes what getVsmartLockData encodes next.
	 */
	public List<VsmartLock> getListSmartLock() {
		return listSmartLock;
	}

	/**
	 * Clears first, then copies the given elements in, so the field keeps its identity and earlier
	 * getter references see the new contents. Passing null empties the list and then throws a
	 * NullPointerException from addAll. Passing this object's own list, as in
	 * setListSmartLock(getListSmartLock()), also ends empty, because clear wipes the source before
	 * the copy.
	 */
	public void setListSmartLock(List<VsmartLock> listSmartLock) {
		this.listSmartLock.clear();
		this.listSmartLock.addAll(listSmartLock);
	}

	public List<VSTRoom> getListRoom() {
		return listRoom;
	}

	/**
	 * Same clear-then-copy pattern: with two rooms stored and a new list of three passed in, the
	 * list ends with exactly those three, in the caller's order.
	 */
	public void setListRoom(List<VSTRoom> listRoom) {
		this.listRoom.clear();
		this.listRoom.addAll(listRoom);
	}

	public List<VSTAutomation> getListAutomation() {
		return listAutomation;
	}

	public void setListAutomation(List<VSTAutomation> listAutomation) {
		this.listAutomation.clear();
		this.listAutomation.addAll(listAutomation);
	}

	public List<VSTCamera> getListCamera() {
		return listCamera;
	}

	public void setListCamera(List<VSTCamera> listCamera) {
		this.listCamera.clear();
		this.listCamera.addAll(listCamera);
	}

	public List<VSTContext> getListContext() {
		return listContext;
	}

	public void setListContext(List<VSTContext> listContext) {
		this.listContext.clear();
		this.listContext.addAll(listContext);
	}

	/**
	 * The device list is handed out live like the others, so code that loops over it while another
	 * caller adds a device can fail with a ConcurrentModificationException.
	 */
	public List<VSTDevice> getListDevice() {
		return listDevice;
	}

	public void setListDevice(List<VSTDevice> listDevice) {
		this.listDevice.clear();
		this.listDevice.addAll(listDevice);
	}

	public List<VSTDoor> getListDoor() {
		return listDoor;
	}

	public void setListDoor(List<VSTDoor> listDoor) {
		this.listDoor.clear();
		this.listDoor.addAll(listDoor);
	}

	public List<VSTMotion> getListMotion() {
		return listMotion;
	}

	public void setListMotion(List<VSTMotion> listMotion) {
		this.listMotion.clear();
		this.listMotion.addAll(listMotion);
	}

	public List<VSTNode> getListNode() {
		return listNode;
	}

	public void setListNode(List<VSTNode> listNode) {
		this.listNode.clear();
		this.listNode.addAll(listNode);
	}

	public List<VSTPassword> getListPassword() {
		return listPassword;
	}

	public void setListPassword(List<VSTPassword> listPassword) {
		this.listPassword.clear();
		this.listPassword.addAll(listPassword);
	}

	public List<VSTPinSensorTag> getListPinSensorTag() {
		return listPinSensorTag;
	}

	public void setListPinSensorTag(List<VSTPinSensorTag> listPinSensorTag) {
		this.listPinSensorTag.clear();
		this.listPinSensorTag.addAll(listPinSensorTag);
	}

	public List<VSTRGBColor> getListRGBColor() {
		return listRGBColor;
	}

	public void setListRGBColor(List<VSTRGBColor> listRGBColor) {
		this.listRGBColor.clear();
		this.listRGBColor.addAll(listRGBColor);
	}

	public List<VSTRGBDimming> getListRGBDimming() {
		return listRGBDimming;
	}

	public void setListRGBDimming(List<VSTRGBDimming> listRGBDimming) {
		this.listRGBDimming.clear();
		this.listRGBDimming.addAll(listRGBDimming);
	}

	/**
	 * Returns listRGBEffect, the same list that addVSTRGBEffect fills and setListRGBEffect
	 * replaces, even though the getter name lacks the RGB part.
	 */
	public List<VSTRGBEffect> getListEffect() {
		return listRGBEffect;
	}

	public void setListRGBEffect(List<VSTRGBEffect> listRGBEffect) {
		this.listRGBEffect.clear();
		this.listRGBEffect.addAll(listRGBEffect);
	}

	public List<VSTRGBTimer> getListRGBTimer() {
		return listRGBTimer;
	}

	/**
	 * Replaces the contents of listRGBTimer, the list returned by getListRGBTimer and encoded by
	 * getVSTRGBTimerData, using the same clear-then-copy steps as the other setters.
	 */
	public void setListRGBTimwe(List<VSTRGBTimer> listRGBTimer) {
		this.listRGBTimer.clear();
		this.listRGBTimer.addAll(listRGBTimer);
	}

	public List<VSTSensor> getListSensor() {
		return listSensor;
	}

	public void setListSensor(List<VSTSensor> listSensor) {
		this.listSensor.clear();
		this.listSensor.addAll(listSensor);
	}

	public List<VSTSensorAlarm> getListSensorAlarm() {
		return listSensorAlarm;
	}

	public void setListSensorAlarm(List<VSTSensorAlarm> listSensorAlarm) {
		this.listSensorAlarm.clear();
		this.listSensorAlarm.addAll(listSensorAlarm);
	}

	public List<VSTSensorContext> getListSensorContext() {
		return listSensorContext;
	}

	public void setListSensorContext(List<VSTSensorContext> listSensorContext) {
		this.listSensorContext.clear();
		this.listSensorContext.addAll(listSensorContext);
	}

	public List<VSTTimer> getListTimer() {
		return listTimer;
	}

	public void setListTimer(List<VSTTimer> listTimer) {
		this.listTimer.clear();
		this.listTimer.addAll(listTimer);
	}

	/**
	 * This flag sits apart from the list fields; reading it has no effect on listContext or on its
	 * encoding.
	 */
	public int getIsContext() {
		return isContext;
	}

	public void setIsContext(int isContext) {
		this.isContext = isContext;
	}

	/**
	 * This is the only way to fill listRoomAlarm. Because clear runs first, a null argument leaves
	 * the room alarms empty before the exception is thrown.
	 */
	public void setListRoomAlarm(List<RoomAlarmObject> listRoomAlarm) {
		this.listRoomAlarm.clear();
		this.listRoomAlarm.addAll(listRoomAlarm);
	}

	/**
	 * Like the other option flags, this one is independent of listSmartLock; setting it neither
	 * adds nor removes lock records.
	 */
	public int getIsSmartLockOption() {
		return isSmartLockOption;
	}

	public void setIsSmartLockOption(int isSmartLockOption) {
		this.isSmartLockOption = isSmartLockOption;
	}
}
