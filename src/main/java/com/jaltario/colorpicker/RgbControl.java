/*
 * Lets the user pick a color and brightness for one RGB device and streams each change to it
 * through MyService. The device's saved VSTRGBColor row is loaded, or created, and seeds the
 * picker and opacity bar. Listener changes update that row in memory, and it is written back in
 * onDestroy. Color and brightness share one throttle: isSendMessageControl opens a 200 ms window,
 * and color changes inside it set isColorPending. When the window ends, its runnable sends the
 * latest state and re-arms until no change is pending. Messages are the header, nine digits of
 * RGB, three of brightness, then the device id.
 */
package com.jaltario.colorpicker;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;
import com.jaltario.controller.LogfileController;
import com.jaltario.database.VSTRGBColor;
import com.jaltario.database.VSTRGBColorDao;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.MyService;
import com.jaltario.smarthome2019.R;

import java.util.List;

public class RgbControl extends Activity implements ColorPicker.OnColorChangedListener {
    ColorPicker picker;
    SVBar svBar;
    OpacityBar opacityBar;
    Button btnOffColorLight, btnOnColorLight;
    String rgbColor, deviceId;
    VSTRGBColor vstrgbColor;
    /**
     * isSendMessageControl true means no send window is open. isColorPending marks a color change
     * waiting for the window's end. isChangeColor records that a color was sent, so onDestroy logs
     * it.
     */
    boolean isSendMessageControl = true, isChangeColor, isColorPending;
    Handler handler;
    /**
     * Brightness as a 0–100 percentage, shared by both listeners and sendColorMessage.
     */
    int value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rgb_control);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.dimAmount = 0f;
        isChangeColor = false;
        initInfo();
        Bundle bundle = getIntent().getBundleExtra("DATA");
        deviceId = bundle.getString("deviceId");
        // Must run before the picker setup below, which reads vstrgbColor.
        getRGBColorOfDevice(deviceId);
        picker.addSVBar(svBar);
        handler = new Handler();
        picker.setColor(vstrgbColor.getNColorValue());
        picker.getColor();
        picker.setOldCenterColor(picker.getColor());
        picker.setOnColorChangedListener(this);
        picker.setShowOldCenterColor(false);
        // Stored brightness is a percentage; multiplying by 2.55 maps it to the bar's 0–255
        // opacity, e.g. 50 gives 127.
        value = Integer.parseInt(vstrgbColor.getBrightness());
        int opacity = (int) (value * 2.55);
        opacityBar.setOpacity(opacity);

        // Each stored channel is padded to three digits, e.g. "10", "20", "10" gives "010020010".
        // Any channel that does not parse becomes "000".
        String red = getColorFromVSTColor(vstrgbColor.getRedColor());
        String green = getColorFromVSTColor(vstrgbColor.getGreenColor());
        String blue = getColorFromVSTColor(vstrgbColor.getBlueColor());
        String rgb = red + green + blue;
        rgbColor = rgb;

        picker.setOnColorChangedListener(new ColorPicker.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                vstrgbColor.setNColorValue(color);
                // Channels come from the packed ARGB int by shift and mask. For example,
                // 0xFF3366CC gives red "051", green "102" and blue "204".
                String red = "" + RgbControl.getValue((color >> 16) & 0xff);
                String green = "" + RgbControl.getValue((color >> 8) & 0xff);
                String blue = "" + RgbControl.getValue(color & 0xff);
                vstrgbColor.setRedColor(red);
                vstrgbColor.setGreenColor(green);
                vstrgbColor.setBlueColor(blue);
                vstrgbColor.setCurrentColor("null");
                // Sends at most one message per 200 ms. A change inside that window updates
                // vstrgbColor and is sent when the window ends.
                String rgb = red + green + blue;
                RgbControl.this.rgbColor = rgb;
                if (isSendMessageControl) {
                    isSendMessageControl = false;
                    // Uses the current brightness in value, so a color change keeps the last
                    // brightness set on the bar.
                    String message = ValuesConfigure.HEADER_SEND_RGB_COLOR + RgbControl.this.rgbColor + RgbControl.getValue(value) + deviceId;
                    MyService.sendMessage(message, deviceId);
                    isChangeColor = true;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isColorPending) {
                                isColorPending = false;
                                sendColorMessage();
                                // Reposting the same runnable keeps the window open another 200 ms
                                // after each pending send. Only a window with no new change
                                // reopens immediate sending.
                                handler.postDelayed(this, 200);
                            } else {
                                isSendMessageControl = true;
                            }
                        }
                    }, 200);
                } else {
                    isColorPending = true;
                }
            }
        });

        opacityBar.setOnOpacityChangedListener(new OpacityBar.OnOpacityChangedListener() {
            @Override
            public void onOpacityChanged(int opacity) {
                // Opacity is turned back into a percentage by truncation, e.g. 127 / 2.55 = 49.8
                // gives 49.
                double value1 = opacity / 2.55;
                value = (int) value1;
                String brightness = RgbControl.getValue(value);
                vstrgbColor.setBrightness(brightness);
                // A brightness change inside an open window does not set isColorPending. It
                // reaches the device only if a pending color send in that window runs, since
                // sendColorMessage reads value.
                if (isSendMessageControl) {
                    isSendMessageControl = false;
                    String message = ValuesConfigure.HEADER_SEND_RGB_COLOR + RgbControl.this.rgbColor + brightness + deviceId;
                    MyService.sendMessage(message, deviceId);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isColorPending) {
                                isColorPending = false;
                                sendColorMessage();
                                handler.postDelayed(this, 200);
                            } else {
                                isSendMessageControl = true;
                            }
                        }
                    }, 200);
                }
            }
        });
    }

    /**
     * Parses a stored channel string and pads it to three digits. Any failure, such as null or
     * non-numeric text, returns "000".
     */
    public String getColorFromVSTColor(String value) {
        try {
            int valueint = Integer.parseInt(value);
            String value1 = RgbControl.getValue(valueint);
            return value1;
        } catch (Exception e) {
            return "000";
        }
    }

    private void sendColorMessage() {
        // Built from the rgbColor and value fields at send time, so a deferred send carries the
        // newest color and brightness.
        String message = ValuesConfigure.HEADER_SEND_RGB_COLOR + rgbColor + getValue(value) + deviceId;
        MyService.sendMessage(message, deviceId);
        isChangeColor = true;
    }

    public void initInfo() {
        picker = (ColorPicker) findViewById(R.id.picker);
        svBar = (SVBar) findViewById(R.id.svbar);
        opacityBar = (OpacityBar) findViewById(R.id.opacitybar);
        btnOffColorLight = findViewById(R.id.btnOffColorLight);
        btnOnColorLight = findViewById(R.id.btnOnColorLight);
        btnOffClick();
        btnOnClick();
    }

    public void getRGBColorOfDevice(String deviceId) {
        try {
            // The first matching row is used. With no match, get(0) throws and the catch creates a
            // default row; a failing query also ends up there.
            List<VSTRGBColor> vstrgbColors = MyApplication.daoSession.getVSTRGBColorDao().queryBuilder().where(VSTRGBColorDao.Properties.DeviceId.eq(deviceId)).list();
            vstrgbColor = vstrgbColors.get(0);
        } catch (Exception e) {
            VSTRGBColor temp = new VSTRGBColor(deviceId, "10", "20", "10", "100", 50, "");
            // The fallback row is inserted at once, so the update in onDestroy has a stored row to
            // write to.
            MyApplication.daoSession.getVSTRGBColorDao().insert(temp);
            vstrgbColor = temp;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Persists the picker edits held in memory. Any failure here, including the log call,
            // is swallowed.
            MyApplication.daoSession.getVSTRGBColorDao().update(vstrgbColor);
            if (isChangeColor) {
                // Event code 29 is logged once per session, and only when at least one color
                // message was sent.
                LogfileController.getInstance().getDeviceControlMessage(this, deviceId, 29);
            }
        } catch (Exception e) {

        }
    }

    public void btnOffClick() {
        btnOffColorLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Twelve zeros fill both fields: nine for RGB and three for brightness, matching
                // the message layout.
                String message = ValuesConfigure.HEADER_SEND_RGB_COLOR + "000000000000" + deviceId;
                MyService.sendMessage(message, deviceId);
                LogfileController.getInstance().getDeviceControlMessage(RgbControl.this, deviceId, 0);
            }
        });
    }

    public void btnOnClick() {
        btnOnColorLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resends the last color at brightness "100" while leaving value and the stored
                // brightness unchanged.
                String message = ValuesConfigure.HEADER_SEND_RGB_COLOR + rgbColor + "100" + deviceId;
                vstrgbColor.setCurrentColor("null");
                MyService.sendMessage(message, deviceId);
                LogfileController.getInstance().getDeviceControlMessage(RgbControl.this, deviceId, 1);
            }
        });
    }

    /**
     * Zero-pads to three digits, e.g. 5 gives "005" and 42 gives "042". 100 and above are returned
     * unchanged, and negatives take the first branch, e.g. -1 gives "00-1".
     */
    public static String getValue(int i) {
        if (i < 10) {
            return "00" + i;
        } else if (i < 100) {
            return 0 + "" + i;
        } else {
            return i + "";
        }
    }

    @Override
    public void onColorChanged(int color) {

    }
}
