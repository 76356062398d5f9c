package com.jaltario.smarthome2019.viewlock;
public class NewKey extends android.app.Activity {}
