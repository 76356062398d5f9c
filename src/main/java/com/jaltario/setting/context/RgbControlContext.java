/*
 * Lets the user pick an RGB colour and a brightness for a light and hands the choice back to the
 * calling activity. onCreate unpacks the "content" string from the "DATA" bundle into rgbColor,
 * brightness and nColor, shows them on the picker and the opacity bar, then installs listeners
 * that rewrite those fields as the user drags. Pressing back or the off button packs the three
 * fields into the same @-separated format and finishes with result code 1.
 */
package com.jaltario.setting.context;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;
import com.larswerkman.holocolorpicker.SaturationBar;
import com.larswerkman.holocolorpicker.ValueBar;
import com.jaltario.smarthome2019.R;

public class RgbControlContext extends Activity implements ColorPicker.OnColorChangedListener
{
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.rgb_control_context);
    this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    // initInfo must run first: it binds the views and the button listener, and every picker call
    // below would throw on a null field without it.
    this.initInfo();
    Intent intent = getIntent();
    Bundle bundle = intent.getBundleExtra("DATA");

    // content format: rgbColor@brightness@color
    this.content = bundle.getString("content");
    // The string needs at least three @-separated parts, with integers in the second and third, or
    // the index or parseInt throws and the activity fails to open.
    String[] colorRgb = this.content.split("@");
    this.rgbColor = colorRgb[0];
    this.brightness = colorRgb[1];
    this.nColor = Integer.parseInt(colorRgb[2]);

    this.picker.addSVBar(svBar);
    this.picker.addSaturationBar(saturationBar);
    this.picker.addValueBar(valueBar);

    this.handler = new Handler();
    this.picker.getColor();
    this.picker.setOldCenterColor(this.picker.getColor());
    this.picker.setOnColorChangedListener(this);
    this.picker.setShowOldCenterColor(false);
    this.picker.setColor(this.nColor);
    // brightness 0-100 mapped to opacity 0-255
    int value = (int) (Integer.parseInt(this.brightness) * 2.55);
    // For brightness "50", 50 * 2.55 = 127.5 is truncated to 127 before it reaches the bar.
    this.opacityBar.setOpacity(value);
    // This listener replaces the one set to this activity above, and it is attached only after
    // setColor, so rgbColor stays as received until the user moves the picker.
    this.picker.setOnColorChangedListener(new ColorPicker.OnColorChangedListener()
    {
      @Override
      public void onColorChanged(int color)
      {
        int nRed, nGreen, nBlue;
        nRed = color >> 16 & 0xFF;
        nGreen = color >> 8 & 0xFF;
        nBlue = color & 0xFF;

        nColor = color;
        String red = getValue(nRed);
        String green = getValue(nGreen);
        String blue = getValue(nBlue);
        // Each channel is padded to three digits: 0xFF3366CC gives 51, 102 and 204, so rgbColor
        // becomes "051102204".
        rgbColor = red + green + blue;
      }
    });

    this.opacityBar.setOnOpacityChangedListener(new OpacityBar.OnOpacityChangedListener()
    {
      @Override
      public void onOpacityChanged(int opacity)
      {
        // Maps opacity back to 0-100 by truncation: 255 gives 100 and "100", while 127 gives 49.8,
        // stored as 49 and "049".
        RgbControlContext.this.value = (int) (opacity / 2.55);
        brightness = getValue(RgbControlContext.this.value);
      }
    });

    this.valueBar.setOnValueChangedListener(new ValueBar.OnValueChangedListener()
    {
      @Override
      public void onValueChanged(int value)
      {
      }
    });

    this.saturationBar.setOnSaturationChangedListener(new SaturationBar.OnSaturationChangedListener()
    {
      @Override
      public void onSaturationChanged(int saturation)
      {

      }
    });
  }

  public void initInfo()
  {
    this.picker = (ColorPicker) this.findViewById(R.id.picker_context);
    this.svBar = (SVBar) this.findViewById(R.id.svbar_context);
    this.opacityBar = (OpacityBar) this.findViewById(R.id.opacitybar_context);
    this.saturationBar = (SaturationBar) this.findViewById(R.id.saturationbar_context);
    this.valueBar = (ValueBar) this.findViewById(R.id.valuebar_context);
    this.btnOffColorLight_context = (Button) this.findViewById(R.id.btnOffColorLight_context);
    this.btnOkOnClick();
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
  }

  // Pads a value to three digits
  public static String getValue(int value_color)
  {
    String str = "";
    if (value_color < 10)
    {
      str = "00" + value_color;
    }
    else if (value_color < 100)
    {
      str = "0" + value_color;
    }
    else
    {
      str = value_color + "";
    }
    return str;
  }

  @Override
  public void onBackPressed()
  {
    // Uses the same @-separated layout as the incoming content, so the caller can parse it the
    // same way; nColor is written as a signed decimal int.
    String content = rgbColor + "@" + brightness + "@" + nColor;
    Intent myIntent = new Intent();
    Bundle data = new Bundle();
    data.putString("content", content);
    myIntent.putExtra("DATA", data);
    setResult(1, myIntent);
    finish();
  }

  @Override
  public void onColorChanged(int color)
  {

  }

  public void btnOkOnClick()
  {
    this.btnOffColorLight_context.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View arg0)
      {
        String content = rgbColor + "@" + brightness + "@" + nColor;
        Intent myIntent = new Intent();
        Bundle data = new Bundle();
        data.putString("content", content);
        myIntent.putExtra("DATA", data);
        setResult(1, myIntent);
        finish();
      }
    });
  }

  String rgbColor;
  String brightness;
  int nColor, value;
  boolean isSendMessageControl = true;
  
  String content, deviceId;
  ColorPicker picker;
  Handler handler;
  SVBar svBar;
  Button btnOffColorLight_context;
  OpacityBar opacityBar;
  SaturationBar saturationBar;
  ValueBar valueBar;
}
