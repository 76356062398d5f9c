/*
 * An Android screen that builds one new RGB dimming effect for an address and stores it through
 * the application's DAO session. onCreate binds the views, reads the address from the "DATA"
 * bundle and creates a VSTRGBDimming with preset values. It then loads those values into the color
 * picker, the brightness bars, the time-mode radio buttons and the seek bar. Listeners on each
 * control write the user's choices back into that same vstrgbDimming object, mostly as zero-padded
 * three-digit strings. Both the OK button and the back key open a confirmation dialog that either
 * inserts the object and closes, or closes without saving.
 */
package com.jaltario.colorpicker.dimming;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;
import com.larswerkman.holocolorpicker.SaturationBar;
import com.larswerkman.holocolorpicker.ValueBar;
import com.jaltario.database.VSTRGBDimming;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;

/**
 * Holds one VSTRGBDimming that every control listener edits in place; nothing reaches the database
 * until the dialog's positive button is pressed.
 */
public class RGBNewDimming extends Activity implements ColorPicker.OnColorChangedListener {
	ColorPicker picker;
	SaturationBar saturationBar;
	OpacityBar maxOpacityBar,minOpacityBar;
	ValueBar valueBar;
	SVBar svBar;
	Button btnNewDimmingOptionOk;
	TextView txtMaxBrightness,txtMinBrightness;
	SeekBar seekBarTime;
	
	RadioButton ra10ms;
	RadioButton ra100ms;
	RadioButton ra1s;
	RadioButton ra10s;
	TextView txtTimeTitle;
	
	VSTRGBDimming vstrgbDimming ;
	
	String address;
	
	String minBrightness,maxBrightness,effect_time_eq_0,save_effect,save_effect_question,yes,no;
	@SuppressWarnings("static-access")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rgbnew_dimming);
        // initInfo must run first because it assigns every view field and localized label string
        // that the rest of onCreate and the listeners read.
        initInfo();
        Bundle bd = getIntent().getBundleExtra("DATA");
        // The address has to be read before initNewRGBDimming, which passes it to the
        // VSTRGBDimming constructor.
        address = bd.getString("address");
        initNewRGBDimming();

        picker.addSVBar(svBar);
        picker.addSaturationBar(saturationBar);
        picker.addValueBar(valueBar);
        picker.getColor();
        picker.setOldCenterColor(picker.getColor());
        picker.setOnColorChangedListener(this);
        picker.setShowOldCenterColor(false);
        picker.setColor(vstrgbDimming.getNColorValue());
        // These two calls push the object's stored time, mode and brightness into the widgets, so
        // the screen opens showing the preset values.
        loadModeAndTime();
        getBrightness();
        
//        seekBarTime set max value
  	  seekBarTime.setMax(255);
        
        // Splits the picked color into its red, green and blue bytes and stores each as a
        // three-digit string; the alpha byte is dropped. For 0x00FF8040 this stores "255", "128"
        // and "064".
        picker.setOnColorChangedListener(new ColorPicker.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
            	vstrgbDimming.setNColorValue(color);
            	int rgbR = (color >> 16) & 0xff;
            	int rgbG = (color >> 8) & 0xff;
            	int rgbB = (color >> 0) & 0xff;
            	
            	String r=getValue(rgbR);
            	String g=getValue(rgbG);
            	String b=getValue(rgbB);
            	
            	vstrgbDimming.setRed(r);
            	vstrgbDimming.setGreen(g);
            	vstrgbDimming.setBlue(b);
            }
        });
        minOpacityBar.setOnOpacityChangedListener(new OpacityBar.OnOpacityChangedListener() {
			
			@Override
			public void onOpacityChanged(int opacity) {
				// Converts the bar's 0..255 opacity to a 0..100 percentage by dividing and
				// truncating. For example, opacity 128 gives 50.19, which becomes 50, stored as
				// "050" and shown as the label plus " 50".
				int opa=(int)(opacity/2.55);
				String mminBrightness=getValue(opa);
				vstrgbDimming.setMinBrightness(mminBrightness);
				txtMinBrightness.setText(minBrightness + " " + opa);
			}
		});
        maxOpacityBar.setOnOpacityChangedListener(new OpacityBar.OnOpacityChangedListener() {
			
			@Override
			public void onOpacityChanged(int opacity) {
				// Same percentage conversion as the minimum bar, but written to the maximum
				// brightness.
				int opa=(int)(opacity/2.55);
				String mminBrightness=getValue(opa);
				vstrgbDimming.setMaxBrightness(mminBrightness);
				txtMaxBrightness.setText(maxBrightness + " " + opa);
			}
		});
        valueBar.setOnValueChangedListener(new ValueBar.OnValueChangedListener() {
			
			@Override
			public void onValueChanged(int value) {
			}
		});
        saturationBar.setOnSaturationChangedListener(new SaturationBar.OnSaturationChangedListener() {

			@Override
			public void onSaturationChanged(int saturation) {
			}
		});
//        Mode Time
    	  seekBarTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
  			
  			@Override
  			public void onStopTrackingTouch(SeekBar seekBar) {
  				// The stored time is the raw seek-bar step from 0 to 255, padded to three digits,
  				// independent of the mode. Only the label multiplies by the mode's unit; for
  				// example, progress 25 in mode 1 stores "025" and shows 2500 ms.
  				int progress=seekBar.getProgress();
  				int modetime=getMode();
  				
  				String timeVal=getValue(progress);
  				vstrgbDimming.setTime(timeVal);
  				
  				switch (modetime) {
			case 0://10 ms
				txtTimeTitle.setText(getString(R.string.time) + ": " + (progress*10) + " ms");
				break;
			case 1://100ms
				txtTimeTitle.setText(getString(R.string.time) + ": " + (progress*100) + " ms");
				break;
			case 2://1s
				txtTimeTitle.setText(getString(R.string.time) + ": " + progress + " s");
				break;
			case 3:
				txtTimeTitle.setText(getString(R.string.time) + ": " + (progress*10) + " s");
				break;
			default:
				break;
			};
  			}
  			
  			@Override
  			public void onStartTrackingTouch(SeekBar seekBar) {
  				
  			}
  			@Override
  			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
  				// Updates only the label while dragging; the time value itself is saved on
  				// release. Each case converts the step to the mode's unit and adds a minute or
  				// decimal-second breakdown once the total reaches a second or a minute.
  				int modetime=getMode();
  				switch (modetime) {
			case 0:
				//time 255*10ms=2550 ms ~ 2,55 s
				if((progress*10)/1000 > 0){
					int s=(progress*10)/1000;
					int ph=s/60;
					int pp=s%60;
					if(ph>0){
						txtTimeTitle.setText(getString(R.string.time) + ": " + (progress*10) + " ms (" + ph +"m " + pp +" s)");
					}else{
						// For example, progress 150 in mode 0 is 1500 ms, so s is 1, ph is 0 and
						// the label reads "1500 ms (1.5 s)".
						txtTimeTitle.setText(getString(R.string.time) + ": " + (progress*10) + " ms ("+(float)((float)(progress*10)/1000.0) + " s)");
					}
				}else{
				txtTimeTitle.setText(getString(R.string.time) + ": " + (progress*10) + " ms");
				}
				break;
			case 1:
				//time 255*100ms=25500 ms ~ 25,5 s
				if((progress*100)/1000 > 0){
					int s=(progress*100)/1000;
					int ph=s/60;
					int pp=s%60;
					if(ph>0){
						txtTimeTitle.setText(getString(R.string.time) + ": " + (progress*100) + " ms (" + ph +"m " + pp +" s)");
					}else{
						txtTimeTitle.setText(getString(R.string.time) + ": " + (progress*100) + " ms (" + (float)((float)(progress*100)/1000.0) + " s)");
					}
				}else{
				txtTimeTitle.setText(getString(R.string.time) + ": " + (progress*100) + " ms");
				}
				break;
			case 2:
				//time 255 s ~ 4,25 phut
				if(progress >= 60){
					int ph=progress/60;
					int pp=progress%60;
					txtTimeTitle.setText(getString(R.string.time) + ": " + progress + " s (" + ph +"m " + pp +" s)");
				}else{
					txtTimeTitle.setText(getString(R.string.time) + ": " + progress + " s");
				}
				break;
			case 3://10 s
				// For example, progress 15 is 150 s, which is shown as "150 s (2m 30 s)".
				if((progress*10) >= 60){
					int ph=(progress*10)/60;
					int pp=(progress*10)%60;
					txtTimeTitle.setText(getString(R.string.time) + ": " + (progress*10) + " s (" + ph +"m " + pp +" s)");
				}else{
				txtTimeTitle.setText(getString(R.string.time) + ": " + (progress*10) + " s");
				}
				break;
			default:
				break;
			};
  			}
  		});
    	//  Save effect to DB on click
        btnNewDimmingOptionOk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Saving goes through the same confirmation dialog that the back key opens.
				saveNewDimming();
			}
		});
	}
	//INIT INFOMATION
	public void initInfo(){
		// Looks up every view from the layout and caches the localized labels; it ends by
		// attaching the four time-mode radio listeners.
		btnNewDimmingOptionOk=(Button)this.findViewById(R.id.btnNewDimmingOptionOk);
		picker=(ColorPicker)this.findViewById(R.id.rgnNewDimming_picker);//color picker
        svBar=(SVBar)this.findViewById(R.id.rgnNewDimming_svbar);//color picker scale
        minOpacityBar=(OpacityBar)this.findViewById(R.id.rgnNewDimming_opacitybarMinBrightness);
        maxOpacityBar=(OpacityBar)this.findViewById(R.id.rgnNewDimming_opacitybarMaxBrightness);
        saturationBar=(SaturationBar)this.findViewById(R.id.rgnNewDimming_saturationbar);
        valueBar=(ValueBar)this.findViewById(R.id.rgnNewDimming_valuebar);
        
        ra10ms=(RadioButton)this.findViewById(R.id.rgnNewDimming_10ms);
        ra100ms=(RadioButton)this.findViewById(R.id.rgnNewDimming_100ms);
        ra1s=(RadioButton)this.findViewById(R.id.rgnNewDimming_1s);
        ra10s=(RadioButton)this.findViewById(R.id.rgnNewDimming_10s);
        txtTimeTitle=(TextView)this.findViewById(R.id.rgnNewDimming_TxtTimerTitle);//time text
        txtMinBrightness=(TextView)this.findViewById(R.id.rgnNewDimming_titleMinBrightness);//text min brightness
        txtMaxBrightness=(TextView)this.findViewById(R.id.rgnNewDimming_titleMaxBrightness);//text max brightness
        seekBarTime=(SeekBar)this.findViewById(R.id.rgnNewDimming_TimeValue);//seekbar time
        
        minBrightness=getString(R.string.min_brightness) + "";//Min Brightness
        maxBrightness=getString(R.string.max_brightness) + "";// Max Brightness
        effect_time_eq_0=getString(R.string.effect_time_eq_0) + "";
        save_effect=getString(R.string.save_effect) + "";
        save_effect_question=getString(R.string.save_effect_question) + "";
        yes=getString(R.string.yes) + "";
        no=getString(R.string.no) + "";
        
        //mode time 10s
        setRa10sOnClick();
        //mode time 1s
        setRa1sOnClick();
        //mode time 100ms
        setRa100msOnClick();
        //mode time 10ms
        setRa10msOnClick();
	}
	//initial RGB Dimming
	public void initNewRGBDimming(){
  	  try {
  		  // Creates the effect with a fixed set of preset color, brightness, time and mode values
  		  // for the current address.
  		  vstrgbDimming=new VSTRGBDimming(null, address, 1, "255", "000", "000", 16711680, "010", "100", "005", 2);
		} catch (Exception e) {
		}
	}
  //Zero-pads a value to three digits
  public static String getValue(int val){
  	// Pads to three digits: 7 becomes "007", 42 becomes "042", and 255 stays "255". Values of 100
  	// or more are returned unchanged, so 1000 would yield four digits.
  	String s="";
  	if(val < 10){//Doi ra string
  		s="00" + val;
  	}else{
  		if(val < 100){
  			s="0" + val;
  		}else{
  			s=val + "";
  		}
  	}
  	
  	return s;
  }
  public void loadModeAndTime(){
  	// Reads the stored mode and parses the stored time string, so the time must be numeric text. A
  	// mode outside 0..3 checks no radio button and leaves the label as it was.
  	int mode=vstrgbDimming.getModeTime();
  	int time=Integer.parseInt(vstrgbDimming.getTime());


  	// The seek bar position is the raw stored step; the switch below only decides how that step is
  	// labelled.
  	seekBarTime.setProgress(time);
  	
  	switch (mode) {
		case 0:
			ra10ms.setChecked(true);
			txtTimeTitle.setText(getString(R.string.time) + ": " + (time*10) + " ms");
			break;
		case 1:
			ra100ms.setChecked(true);
			txtTimeTitle.setText(getString(R.string.time) + ": " + (time*100) + " ms");
			break;
		case 2:
			ra1s.setChecked(true);
			txtTimeTitle.setText(getString(R.string.time) + ": " + time + " s");
			break;
		case 3:
			ra10s.setChecked(true);
			txtTimeTitle.setText(getString(R.string.time) + ": " + (time*10) + " s");
			break;
		default:
			break;
		}
  }
  public int getMode(){
  	// 0: 10ms, 1:100ms, 2:1s, 3:10s
  	if(ra10ms.isChecked()){
  		return 0;
  		
  	}else if(ra100ms.isChecked()){
  		return 1;
  	}else if(ra1s.isChecked()){
  		return 2;
  	}else{
  		return 3;
  	}
  }
  public void getBrightness(){//load brightness
  	String minb = vstrgbDimming.getMinBrightness();//ve min brightness
  	String maxb = vstrgbDimming.getMaxBrightness();//ve max brightness
  	// The stored values are percentages; multiplying by 2.55 maps them back to the bars' 0..255
  	// opacity. For example, "050" becomes 127.
  	int minbrightness=Integer.parseInt(minb);
  	int maxbrightness=Integer.parseInt(maxb);
  	// These labels show the stored padded text, such as "050", while the bar listeners show the
  	// unpadded integer.
  	txtMinBrightness.setText(minBrightness + " " + minb);
  	txtMaxBrightness.setText(maxBrightness + " " + maxb);
  	minOpacityBar.setOpacity((int)(minbrightness*2.55));
  	maxOpacityBar.setOpacity((int)(maxbrightness*2.55));
  }
  
  //Mode Times
    public void setRa10msOnClick(){

        ra10ms.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	int progress=seekBarTime.getProgress();
            	// Each radio listener stores only the new mode index and relabels the current
            	// progress in that unit. The saved time string stays unchanged because it counts
            	// steps, not milliseconds.
            	vstrgbDimming.setModeTime(0);
            	txtTimeTitle.setText(getString(R.string.time) + ": " + progress*10 + " ms");
            }
        });
    }

    public void setRa100msOnClick(){
        ra100ms.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	// Mode 1 stores the index and labels the step count multiplied by 100 as
            	// milliseconds.
            	vstrgbDimming.setModeTime(1);
            	int progress=seekBarTime.getProgress();
                progress=progress*100;
    		    txtTimeTitle.setText(getString(R.string.time) + ": " + progress + " ms");
            }
        });
    }

    public void setRa1sOnClick(){
        ra1s.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	// Mode 2 labels the step count directly as seconds.
            	vstrgbDimming.setModeTime(2);
            	int progress=seekBarTime.getProgress();
    		    txtTimeTitle.setText(getString(R.string.time) + ": " + progress + " s");

            }
        });
    }

    public void setRa10sOnClick(){
        ra10s.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	// Mode 3 labels the step count multiplied by 10 as seconds.
            	vstrgbDimming.setModeTime(3);
            	int progress=seekBarTime.getProgress();
                progress=progress*10;
    		    txtTimeTitle.setText(getString(R.string.time) + ": " + progress + " s");
            }
        });
    }
    @Override
    public void onDestroy() {
    	super.onDestroy();
    }
    @Override
    public void onBackPressed() {
    	// Replaces the default back behaviour, so the activity closes only through one of the
    	// dialog's buttons.
    	saveNewDimming();
    }
	@Override
	public void onColorChanged(int color) {
		
	}
	/**
	 * Builds a yes/no dialog from the cached label strings. Both buttons finish the activity, but
	 * only "yes" writes the effect.
	 */
	public void saveNewDimming(){
		AlertDialog.Builder alert=new AlertDialog.Builder(this);
		alert.setTitle(save_effect);
		alert.setMessage(save_effect_question);
		alert.setPositiveButton(yes, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Inserts the effect as a new row, then closes the screen.
				MyApplication.daoSession.getVSTRGBDimmingDao().insert(vstrgbDimming);
				finish();
			}
		});
		alert.setNegativeButton(no, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		alert.show();
	}
}
