/*
 * Shows a grid of remote-control buttons and turns each press into an IR control message for one
 * device. onCreate inflates the layout, binds every button in initInfo and attaches a click
 * listener to each, then reads the device ID from the launching intent's "DATA" bundle and derives
 * address from it. At click time each listener maps its three-digit base code through changeCode,
 * which adds 0, 62 or 124 depending on the ID's last letter and pads the sum back to three digits
 * with getStringCode. The message is ValuesConfigure.HEADER_SEND_IR_CONTROL, then that code, then
 * the address. sendMessage hands it to MyService with the address cut to 12 characters and logs
 * the control through LogfileController.
 */
package com.jaltario.setting.node.ir;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.jaltario.controller.LogfileController;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.smarthome2019.MyService;
import com.jaltario.smarthome2019.R;

/**
 * Activity whose state is just the bound buttons, the raw device ID, the address derived from it
 * and the isControl flag; every listener reads ID and address only when clicked, never when it is
 * attached.
 */
public class TiviControl2 extends Activity {

	/**
	 * onCreate resets it to false, and onDestroy writes its log entry only while it is true.
	 */
	boolean isControl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// The layout must be inflated before initInfo, because findViewById returns null for views
		// that are not yet in the content view, and the following setOnClickListener calls would
		// then throw NullPointerException.
		setContentView(R.layout.activity_tivi_control2);
		isControl = false;

		// Listeners are attached before ID and address are set; that ordering works only because
		// each onClick reads those fields lazily, and no click can arrive before onCreate returns.
		initInfo();

		// Precondition: the launching intent must carry a "DATA" bundle holding a "deviceId"
		// string; without the bundle getString is called on null, and without the key ID.length()
		// in getDeviceAddress throws.
		Bundle b = getIntent().getBundleExtra("DATA");

		ID = b.getString("deviceId");
		// Must run after ID is assigned, since it derives address from ID.
		getDeviceAddress();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (isControl) {
			// Logs with the full address, not the 12-character form that sendMessage passes to the
			// service.
			LogfileController.getInstance().getDeviceControlMessage(this, address, 27);
		}
	}

	/**
	 * Binds every view field by id and then runs one wiring method per button; each wiring method
	 * only calls setOnClickListener, so the order of these calls does not change behaviour.
	 */
	public void initInfo() {
		tv_0 = (Button) findViewById(R.id.tv_0);
		tv_1 = (Button) findViewById(R.id.tv_1);
		tv_2 = (Button) findViewById(R.id.tv_2);
		tv_3 = (Button) findViewById(R.id.tv_3);
		tv_4 = (Button) findViewById(R.id.tv_4);
		tv_5 = (Button) findViewById(R.id.tv_5);
		tv_6 = (Button) findViewById(R.id.tv_6);
		tv_7 = (Button) findViewById(R.id.tv_7);
		tv_8 = (Button) findViewById(R.id.tv_8);
		tv_9 = (Button) findViewById(R.id.tv_9);
		tv_tv_r = (Button) findViewById(R.id.tv_tv_r);
		tv_recall = (Button) findViewById(R.id.tv_recall);
		tv_fav= (Button) findViewById(R.id.tv_fav);
		tv_audio = (Button) findViewById(R.id.tv_audio);
		tv_video = (Button) findViewById(R.id.tv_video);
		tv_menu= (Button) findViewById(R.id.tv_menu);
		tv_back= (Button) findViewById(R.id.tv_back);
		tv_ok = (Button) findViewById(R.id.tv_ok);
		tv_epg = (Button) findViewById(R.id.tv_epg);
		tv_exit = (Button) findViewById(R.id.tv_exit);
		tv_vol_up= (Button) findViewById(R.id.tv_vol_up);
		tv_vol_down= (Button) findViewById(R.id.tv_vol_down);
		tv_ch_up= (Button) findViewById(R.id.tv_ch_up);
		tv_ch_down= (Button) findViewById(R.id.tv_ch_down);
		tv_info= (Button) findViewById(R.id.tv_info);
		tv_list= (Button) findViewById(R.id.tv_list);
		tv_null= (Button) findViewById(R.id.tv_null);
		tv_red= (Button) findViewById(R.id.tv_red);
		tv_green= (Button) findViewById(R.id.tv_green);
		tv_yellow= (Button) findViewById(R.id.tv_yellow);
		tv_blue= (Button) findViewById(R.id.tv_blue);
		tv_set= (Button) findViewById(R.id.tv_set);
		tv_ti_in= (Button) findViewById(R.id.tv_ti_in);
		tv_vol_tv_up= (Button) findViewById(R.id.tv_vol_tv_up);
		tv_vol_tv_down= (Button) findViewById(R.id.tv_vol_tv_down);
		tv_ch_tv_up= (Button) findViewById(R.id.tv_ch_tv_up);
		tv_ch_tv_down= (Button) findViewById(R.id.tv_ch_tv_down);
		tv_mute = (Button) findViewById(R.id.tv_mute);


		// These controls are ImageButtons, so their fields are declared separately from the Button
		// fields; a cast to the wrong widget class here throws ClassCastException at startup.
		tv_down = (ImageButton) findViewById(R.id.tv_down);
		tv_left = (ImageButton) findViewById(R.id.tv_left);
		tv_right = (ImageButton) findViewById(R.id.tv_right);
		tv_up = (ImageButton) findViewById(R.id.tv_up);
		tv_rec = (ImageButton) findViewById(R.id.tv_rec);
		tv_pause_1= (ImageButton) findViewById(R.id.tv_pause_1);
		tv_play= (ImageButton) findViewById(R.id.tv_play);
		tv_pause_2= (ImageButton) findViewById(R.id.tv_pause_2);
		tv_next_1= (ImageButton) findViewById(R.id.tv_next_1);
		tv_next_2= (ImageButton) findViewById(R.id.tv_next_2);
		tv_next_3= (ImageButton) findViewById(R.id.tv_next_3);
		tv_next_4 = (ImageButton) findViewById(R.id.tv_next_4);
		tv_power = (ImageButton) findViewById(R.id.tv_power);
		tv_power_2 = (ImageButton) findViewById(R.id.tv_power_2);


		// Each of these calls attaches exactly one listener that sends one fixed code from the
		// constant list below.
		power();
		mute();

		number0();
		number1();
		number2();
		number3();
		number4();
		number5();
		number6();
		number7();
		number8();
		number9();

		tv_tv_r();
		tv_recall();
		tv_fav();

		audio();
		video();

		menu();
		back();
		ok();
		up();
		down();
		left();
		right();

		epg();
		exit();
		volumeUp();
		// This second run repeats down, left, right, epg, exit and volumeUp; setOnClickListener
		// replaces the listener set earlier with an identical one, so each press still sends a
		// single message.
		down();
		left();
		right();
		epg();
		exit();
		volumeUp();
		volumeDown();
		channelUp();
		channelDown();

		info();
		list();
		btnnull();
		red();
		green();
		yellow();
		blue();

		rec();
		pause1();
		play();
		pause2();
		next1();
		next2();
		next3();
		next4();
		set();
		power2();
		tv_in();
		tvVolumeUp();
		tvVolumeDown();
		tvChannelUp();
		tvChannelDown();


	}




	/**
	 * Filled only by initInfo; each entry must match a view id in activity_tivi_control2 or it
	 * stays null and its wiring method throws.
	 */
	Button tv_0, tv_1,tv_2, tv_3,tv_4,tv_5,tv_6,tv_7,tv_8,tv_9, tv_tv_r, tv_recall, tv_fav, tv_audio, tv_video, tv_menu, tv_back, tv_ok, tv_epg,tv_exit,tv_vol_up, tv_vol_down,tv_ch_up, tv_ch_down , tv_info, tv_list, tv_null, tv_red, tv_green, tv_yellow,tv_blue, tv_set, tv_ti_in, tv_vol_tv_up, tv_vol_tv_down, tv_ch_tv_up, tv_ch_tv_down;
	/**
	 * Direction, playback and power controls; bound in initInfo with casts to ImageButton.
	 */
	ImageButton tv_up,tv_down,tv_left,tv_right, tv_rec, tv_pause_1,tv_play , tv_pause_2, tv_next_1, tv_next_2, tv_next_3, tv_next_4, tv_power, tv_power_2;
	Button tv_mute;

	/**
	 * Base IR codes as three-digit decimal strings; changeCode parses them with Integer.parseInt,
	 * so they must stay purely numeric (leading zeros are fine, "009" parses as 9). YELLOW is
	 * "051" rather than following GREEN's "034", so BLUE takes "035" and the rest continue from
	 * there.
	 */
	final String POWER_1 = "000", MUTE = "001", NUMBER_0 = "002", NUMBER_1 = "003",NUMBER_2 = "004", NUMBER_3 = "005",NUMBER_4 = "006",NUMBER_5 = "007",NUMBER_6 = "008", NUMBER_7 = "009", NUMBER_8 = "010", NUMBER_9 = "011", TV_R = "012", RECALL = "013", FAV = "014", AUDIO = "015", VIDEO = "016", MENU = "017", BACK = "018", OK = "019", UP = "020", DOWN = "021", LEFT = "022", RIGHT = "023", EPG = "024", EXIT = "025", VOL_UP = "026", VOL_DOWN = "027", CH_UP = "028", CH_DOWN = "029", INFO = "030", LIST = "031", NULL = "032", RED = "033", GREEN = "034", YELLOW = "051", BLUE = "035", REC = "036", PAUSE_1 = "037", PLAY = "038", PAUSE_2 = "039", NEXT1 = "040", NEXT2 = "041", NEXT3 = "042", NEXT4 = "043", SET = "044", TV_POWER = "045", TV_IN = "046", TV_VOL_UP = "047", TV_VOL_DOWN = "048", TV_CH_UP = "049", TV_CH_DOWN = "050";

	/**
	 * Starts empty and is replaced by getDeviceAddress in onCreate; it is appended to every
	 * message and is also the target handed to the service.
	 */
	String address = "";

	/**
	 * Raw deviceId from the intent; its last character picks the code bank in changeCode, and its
	 * length decides in getDeviceAddress whether that character is stripped.
	 */
	String ID;

	/**
	 * Every listener funnels through here, so one press produces one service call and one log
	 * entry.
	 */
	private void sendMessage(String message, String MAC) {
		String target = MAC;

		// the service takes at most 12 characters of the address
		if (target.length() > 12) {
			// Example: a 13-character address keeps its first 12 characters; shorter ones pass
			// through unchanged. Only the service target is cut, because the message built by the
			// caller already holds the full address.
			target = target.substring(0, 12);
		}

		// The message is sent before logging, so a send that throws skips the log entry.
		MyService.sendMessage(message, target);

		// The log receives the untruncated MAC and the fixed value 27, the same call onDestroy
		// makes.
		LogfileController.getInstance().getDeviceControlMessage(this, MAC, 27);
	}

	/**
	 * Template for every wiring method below: on click it maps a base code through changeCode and
	 * builds header + code + address. Example: ID "ABCDEF123456y" gives address "ABCDEF123456";
	 * POWER_1 "000" becomes 62 + 0 = 62, padded to "062", so the message is the header, "062" and
	 * "ABCDEF123456".
	 */
	public void power() {
		tv_power.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String codi = changeCode(POWER_1);
				String message = ValuesConfigure.HEADER_SEND_IR_CONTROL + codi + address;
				sendMessage(message, address);
			}
		});
	}

	/**
	 * tv_mute is the only Button bound outside the grouped Button field list; its code is MUTE
	 * "001".
	 */
	public void mute() {
		tv_mute.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String codi = changeCode(MUTE);
				String message = ValuesConfigure.HEADER_SEND_IR_CONTROL + codi + address;
				sendMessage(message, address);
			}
		});
	}

	public void number0() {
		tv_0.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String codi = changeCode(NUMBER_0);
				String message = ValuesConfigure.HEADER_SEND_IR_CONTROL + codi + address;
				sendMessage(message, address);
			}
		});
	}
	public void number1() {
		tv_1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String codi = changeCode(NUMBER_1);
				String message = ValuesConfigure.HEADER_SEND_IR_CONTROL + codi + address;
				sendMessage(message, address);

			}
		});
	}
	public void number2() {
		tv_2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String codi = changeCode(NUMBER_2);
				String message = ValuesConfigure.HEADER_SEND_IR_CONTROL + codi + address;
				sendMessage(message, address);

			}
		});
	}
	public void number3() {
		tv_3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String codi = changeCode(NUMBER_3);
				String message = ValuesConfigure.HEADER_SEND_IR_CONTROL + codi + address;
				sendMessage(message, address);

			}
		});
	}
	public void number4() {
		tv_4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String codi = changeCode(NUMBER_4);
				String message = ValuesConfigure.HEADER_SEND_IR_CONTROL + codi + address;
				sendMessage(message, address);

			}
		});
	}
	public void number5() {
		tv_5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String codi = changeCode(NUMBER_5);
				String message = ValuesConfigure.HEADER_SEND_IR_CONTROL + codi + address;
				sendMessage(message, address);

			}
		});
	}
	public void number6() {
		tv_6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String codi = changeCode(NUMBER_6);
				String message = ValuesConfigure.HEADER_SEND_IR_CONTROL + codi + address;
				sendMessage(message, address);

			}
		});
	}
	public void number7() {
		tv_7.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String codi = changeCode(NUMBER_7);
				String message = ValuesConfigure.HEADER_SEND_IR_CONTROL + codi + address;
				sendMessage(message, address);

			}
		});
	}
	public void number8() {
		tv_8.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String codi = changeCode(NUMBER_8);
				String message = ValuesConfigure.HEADER_SEND_IR_CONTROL + codi + address;
				sendMessage(message, address);

			}
		});
	}
	public void number9() {
		tv_9.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String codi = changeCode(NUMBER_9);
				String message = ValuesConfigure.HEADER_SEND_IR_CONTROL + codi + address;
				sendMessage(message, address);

			}
		});
	}
	/**
	 * The method shares its name with the tv_tv_r field; Java keeps fields and methods in separate
	 * namespaces, so tv_tv_r.setOnClickListener refers to the field.
	 */
	public void tv_tv_r() {
		tv_tv_r.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String codi = changeCode(TV_R);
				String message = ValuesConfigure.HEADER_SEND_IR_CONTROL + codi + address;
				sendMessage(message, address);

			}
		});
	}

	public void tv_recall() {
		tv_recall.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String codi = changeCode(RECALL);
				String message = ValuesConfigure.HEADER_SEND_IR_CONTROL + codi + address;
				sendMessage(message, address);

			}
		});
	}
	public void tv_fav() {
		tv_fav.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String codi = changeCode(FAV);
				String message = ValuesConfigure.HEADER_SEND_IR_CONTROL + codi + address;
				sendMessage(message, address);

			}
		});
	}

	public void audio() {
		tv_audio.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String codi = changeCode(AUDIO);
				String message = ValuesConfigure.HEADER_SEND_IR_CONTROL + codi + address;
				sendMessage(message, address);

			}
		});
	}

	public void video() {
		tv_video.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String codi = changeCode(VIDEO);
				String message = ValuesConfigure.HEADER_SEND_IR_CONTROL + codi + address;
				sendMessage(message, address);

			}
		});
	}
	public void menu() {
		tv_menu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String codi = changeCode(MENU);
				String message = ValuesConfigure.HEADER_SEND_IR_CONTROL + codi + address;
				sendMessage(message, address);

			}
		});
	}
	public void back() {
		tv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String codi = changeCode(BACK);
				String message = ValuesConfigure.HEADER_SEND_IR_CONTROL + codi + address;
				sendMessage(message, address);

			}
		});
	}
	public void ok() {
		tv_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String codi = changeCode(OK);
				String message = ValuesConfigure.HEADER_SEND_IR_CONTROL + codi + address;
				sendMessage(message, address);

			}
		});
	}

	public void up() {
		tv_up.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String codi = changeCode(UP);
				String message = ValuesConfigure.HEADER_SEND_IR_CONTROL + codi + address;
				sendMessage(message, address);

			}
		});
	}
	public void down() {
		tv_down.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String codi = changeCode(DOWN);
				String message = ValuesConfigure.HEADER_SEND_IR_CONTROL + codi + address;
				sendMessage(message, address);

			}
		});
	}
	public void left() {
		tv_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String codi = changeCode(LEFT);
				String message = ValuesConfigure.HEADER_SEND_IR_CONTROL + codi + address;
				sendMessage(message, address);

			}
		});
	}

	public void right() {
		tv_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String codi = changeCode(RIGHT);
				String message = ValuesConfigure.HEADER_SEND_IR_CONTROL + codi + address;
				sendMessage(message, address);

			}
		});
	}
	public void epg() {
		tv_epg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String codi = changeCode(EPG);
				String message = ValuesConfigure.HEADER_SEND_IR_CONTROL + codi + address;
				sendMessage(message, address);

			}
		});
	}
	public void exit() {
		tv_exit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String codi = changeCode(EXIT);
				String message = ValuesConfigure.HEADER_SEND_IR_CONTROL + codi + address;
				sendMessage(message, address);

			}
		});
	}
	/**
	 * Sends VOL_UP "026"; tvVolumeUp further down uses a different button and a different code,
	 * TV_VOL_UP "047".
	 */
	public void volumeUp() {
		tv_vol_up.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String codi = changeCode(VOL_UP);
				String message = ValuesConfigure.HEADER_SEND_IR_CONTROL + codi + address;
				sendMessage(message, address);

			}
		});
	}
	public void volumeDown() {
		tv_vol_down.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String codi = changeCode(VOL_DOWN);
				String message = ValuesConfigure.HEADER_SEND_IR_CONTROL + codi + address;
				sendMessage(message, address);

			}
		});
	}
	public void channelUp() {
		tv_ch_up.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String codi = changeCode(CH_UP);
				String message = ValuesConfigure.HEADER_SEND_IR_CONTROL + codi + address;
				sendMessage(message, address);

			}
		});
	}
	public void channelDown() {
		tv_ch_down.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String codi = changeCode(CH_DOWN);
				String message = ValuesConfigure.HEADER_SEND_IR_CONTROL + codi + address;
				sendMessage(message, address);

			}
		});
	}
	public void info() {
		tv_info.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String codi = changeCode(INFO);
				String message = ValuesConfigure.HEADER_SEND_IR_CONTROL + codi + address;
				sendMessage(message, address);

			}
		});
	}
	public void list() {
		tv_list.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String codi = changeCode(LIST);
				String message = ValuesConfigure.HEADER_SEND_IR_CONTROL + codi + address;
				sendMessage(message, address);

			}
		});
	}

	/**
	 * The button bound to id tv_null sends the constant NULL, whose value is the string "032", not
	 * a Java null.
	 */
	public void btnnull() {
		tv_null.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String codi = changeCode(NULL);
				String message = ValuesConfigure.HEADER_SEND_IR_CONTROL + codi + address;
				sendMessage(message, address);

			}
		});
	}
	public void red() {
		tv_red.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String codi = changeCode(RED);
				String message = ValuesConfigure.HEADER_SEND_IR_CONTROL + codi + address;
				sendMessage(message, address);

			}
		});
	}
	public void green() {
		tv_green.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String codi = changeCode(GREEN);
				String message = ValuesConfigure.HEADER_SEND_IR_CONTROL + codi + address;
				sendMessage(message, address);

			}
		});
	}
	/**
	 * YELLOW is "051", so under a "z" ID it becomes 124 + 51 = 175, the highest code this screen
	 * can send.
	 */
	public void yellow() {
		tv_yellow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String codi = changeCode(YELLOW);
				String message = ValuesConfigure.HEADER_SEND_IR_CONTROL + codi + address;
				sendMessage(message, address);

			}
		});
	}
	public void blue() {
		tv_blue.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String codi = changeCode(BLUE);
				String message = ValuesConfigure.HEADER_SEND_IR_CONTROL + codi + address;
				sendMessage(message, address);

			}
		});
	}

	public void rec() {
		tv_rec.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String codi = changeCode(REC);
				String message = ValuesConfigure.HEADER_SEND_IR_CONTROL + codi + address;
				sendMessage(message, address);

			}
		});
	}
	public void pause1() {
		tv_pause_1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String codi = changeCode(PAUSE_1);
				String message = ValuesConfigure.HEADER_SEND_IR_CONTROL + codi + address;
				sendMessage(message, address);

			}
		});
	}
	public void play() {
		tv_play.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String codi = changeCode(PLAY);
				String message = ValuesConfigure.HEADER_SEND_IR_CONTROL + codi + address;
				sendMessage(message, address);

			}
		});
	}

	public void pause2() {
		tv_pause_2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String codi = changeCode(PAUSE_2);
				String message = ValuesConfigure.HEADER_SEND_IR_CONTROL + codi + address;
				sendMessage(message, address);

			}
		});
	}
	public void next1() {
		tv_next_1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String codi = changeCode(NEXT1);
				String message = ValuesConfigure.HEADER_SEND_IR_CONTROL + codi + address;
				sendMessage(message, address);

			}
		});
	}
	public void next2() {
		tv_next_2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String codi = changeCode(NEXT2);
				String message = ValuesConfigure.HEADER_SEND_IR_CONTROL + codi + address;
				sendMessage(message, address);

			}
		});
	}
	public void next3() {
		tv_next_3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String codi = changeCode(NEXT3);
				String message = ValuesConfigure.HEADER_SEND_IR_CONTROL + codi + address;
				sendMessage(message, address);

			}
		});
	}
	public void next4() {
		tv_next_4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String codi = changeCode(NEXT4);
				String message = ValuesConfigure.HEADER_SEND_IR_CONTROL + codi + address;
				sendMessage(message, address);

			}
		});
	}

	public void set() {
		tv_set.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String codi = changeCode(SET);
				String message = ValuesConfigure.HEADER_SEND_IR_CONTROL + codi + address;
				sendMessage(message, address);

			}
		});
	}
	/**
	 * Uses TV_POWER "045", a different code from the POWER_1 "000" sent by the tv_power button.
	 */
	public void power2() {
		tv_power_2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String codi = changeCode(TV_POWER);
				String message = ValuesConfigure.HEADER_SEND_IR_CONTROL + codi + address;
				sendMessage(message, address);

			}
		});
	}
	/**
	 * Bound to the tv_ti_in button and sends TV_IN "046".
	 */
	public void tv_in() {
		tv_ti_in.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String codi = changeCode(TV_IN);
				String message = ValuesConfigure.HEADER_SEND_IR_CONTROL + codi + address;
				sendMessage(message, address);

			}
		});
	}
	public void tvVolumeUp() {
		tv_vol_tv_up.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String codi = changeCode(TV_VOL_UP);
				String message = ValuesConfigure.HEADER_SEND_IR_CONTROL + codi + address;
				sendMessage(message, address);

			}
		});
	}

	public void tvVolumeDown() {
		tv_vol_tv_down.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String codi = changeCode(TV_VOL_DOWN);
				String message = ValuesConfigure.HEADER_SEND_IR_CONTROL + codi + address;
				sendMessage(message, address);

			}
		});
	}
	public void tvChannelUp() {
		tv_ch_tv_up.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String codi = changeCode(TV_CH_UP);
				String message = ValuesConfigure.HEADER_SEND_IR_CONTROL + codi + address;
				sendMessage(message, address);

			}
		});
	}
	/**
	 * Last of the wiring methods; like the others it depends on initInfo having bound
	 * tv_ch_tv_down first.
	 */
	public void tvChannelDown() {
		tv_ch_tv_down.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String codi = changeCode(TV_CH_DOWN);
				String message = ValuesConfigure.HEADER_SEND_IR_CONTROL + codi + address;
				sendMessage(message, address);
			}
		});
	}



	/**
	 * Width of one code bank. The base codes "000" to "051" fit inside one bank, so shifted codes
	 * never run into the next bank.
	 */
	final int MAX_CODE_LENGTH = 62;

	// IDs longer than 12 characters carry a trailing code-bank letter
	public void getDeviceAddress() {
		// Example: ID "ABCDEF123456y" has 13 characters, so address becomes "ABCDEF123456". A
		// 12-character ID is used whole, and an empty ID gives an empty address.
		int length = ID.length();

		// Only one trailing character is removed, so a 14-character ID leaves a 13-character
		// address, which sendMessage then cuts to 12 for the service.
		if (length > 12) {
			address = ID.substring(0, length - 1);
		} else {
			address = ID;
		}
	}



	// the ID suffix ("x", "y", "z") selects which block of codes is used
	public String changeCode(String id) {
		// Every branch below overwrites this, so the empty string is never returned.
		String kq = "";

		// Only the last character of ID is checked, whatever the ID's length, so a short ID ending
		// in "y" or "z" still shifts codes even though getDeviceAddress kept it whole.
		if (ID.endsWith("x")) {

			// The "x" bank sends the base code string unchanged, without parsing or re-padding.
			kq = id;
		} else if (ID.endsWith("y")) {
			// Example: "026" parses to 26, and 62 + 26 = 88, which getStringCode pads to "088".
			// With "051" as the highest constant, this bank ranges from 62 to 113.
			int temp = MAX_CODE_LENGTH + Integer.parseInt(id);
			kq = getStringCode(temp);
		} else if (ID.endsWith("z")) {
			// The "z" bank starts two blocks (124) after the base. For example, "026" becomes 124
			// + 26 = 150 and is sent as "150". The highest constant here, "051", gives 175, so the
			// result stays within three digits.
			int temp = MAX_CODE_LENGTH + MAX_CODE_LENGTH + Integer.parseInt(id);
			kq = getStringCode(temp);
		} else {
			// IDs ending in anything other than "x", "y" or "z" are treated like "x" and send the
			// base code.
			kq = id;
		}

		return kq;
	}

	/**
	 * Left-pads a non-negative code to three digits. Example: 5 gives "005", 88 gives "088" and
	 * 150 gives "150"; the bank sums stay in 0 to 175, so every result has exactly three
	 * characters.
	 */
	public String getStringCode(int temp) {

		if (temp < 10) {
			return "00" + temp;
		}

		else if (temp < 100) {
			return "0" + temp;
		} else {
			// Values of 100 or more are returned without padding; any value of 1000 or more would
			// produce four characters.
			return "" + temp;
		}
	}

}
