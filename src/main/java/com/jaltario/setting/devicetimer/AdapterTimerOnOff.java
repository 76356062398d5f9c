/*
 * Binds each TimerOnOffObject to a list row that has an on switch and an off switch, the two times
 * with their clock icons, and seven weekday checkboxes. Inflated rows are reused through a Holder
 * kept in the row's tag. Every interactive child view carries its list position as its own tag, so
 * each listener can report which entry it belongs to. Switch toggles go to SwichOnListener, taps
 * on a time or clock icon go to SetTimerInterface, and day toggles go to RepeatCheckBoxListener.
 * The adapter never writes to the list itself: callers change the entry and call
 * notifyDataSetChanged, which binds the rows again from the new data.
 */
package com.jaltario.setting.devicetimer;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.jaltario.setting.alerttimer.RepeatCheckBoxListener;
import com.jaltario.setting.alerttimer.SetTimerInterface;
import com.jaltario.setting.alerttimer.TimerRepeat;
import com.jaltario.setting.devicetimer.myinterface.SwichOnListener;
import com.jaltario.smarthome2019.R;

import java.util.ArrayList;

public class AdapterTimerOnOff extends ArrayAdapter<TimerOnOffObject> {
	/**
	 * Stored as an Activity because getView inflates rows with the Activity's own
	 * getLayoutInflater.
	 */
	private Activity context;
	private int layout;
	/**
	 * This is the same list handed to the superclass, and getView reads entries from it directly,
	 * so changes the caller makes to its entries show up on the next rebind.
	 */
	private ArrayList<TimerOnOffObject> list;
	/**
	 * All three listeners may be null; each callback checks for null before forwarding, so a null
	 * listener makes that control inert.
	 */
	private SwichOnListener swichOnListener = null;
	private SetTimerInterface setTimerInterface = null;
	private RepeatCheckBoxListener repeatCheckBoxListener = null;
	/**
	 * A field rather than a local, so it only ever holds the row that the latest getView call
	 * returned.
	 */
	View row;

	public AdapterTimerOnOff(final Context context, int layout, ArrayList<TimerOnOffObject> list, SwichOnListener switchChangeListener,
			SetTimerInterface setTimerInterfaceX, RepeatCheckBoxListener repeatCheckBoxListenerX) {
		super(context, layout, list);
		// The cast means the constructor throws ClassCastException unless it is given an Activity.
		this.context = (Activity) context;
		this.layout = layout;
		this.list = list;
		this.swichOnListener = switchChangeListener;
		this.setTimerInterface = setTimerInterfaceX;
		this.repeatCheckBoxListener = repeatCheckBoxListenerX;
	}

	/**
	 * Binding runs in a fixed order: find or create the holder, tag the views with the position,
	 * detach the old listeners, set checked, text and enabled state from the entry, then attach
	 * new listeners that read the position back from the tags.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		row = convertView;
		Holder holder;
		if (row == null) {
			LayoutInflater inflater = context.getLayoutInflater();
			// Inflates with attachToRoot false because the ListView adds the returned row itself;
			// attaching here would add it twice.
			row = inflater.inflate(layout, parent, false);
			holder = new Holder();
			holder.timerDeviceOn = row.findViewById(R.id.adapter_timerDeviceOn_2);
			holder.timerSettingDeviceOff = row.findViewById(R.id.adapter_timerSettingDeviceOff_2);
			holder.timerId = row.findViewById(R.id.adapter_timer_id_2);
			holder.timerSettingSwitchOn = row.findViewById(R.id.adapter_timerSettingSwitchOn_2);
			holder.timerSettingSwitchOff = row.findViewById(R.id.adapter_timerSettingSwitchOff_2);
			holder.btnTimerOnLock = row.findViewById(R.id.adapter_timerClockIconDeviceOn_2);
			holder.btnTimerOffLock = row.findViewById(R.id.adapter_timerClockIconDeviceOff_2);
			holder.checkBoxMon = row.findViewById(R.id.adapterTimerCheckBoxMon_2);
			holder.checkBoxTue = row.findViewById(R.id.adapterTimerCheckBoxTue_2);
			holder.checkBoxWed = row.findViewById(R.id.adapterTimerCheckBoxWed_2);
			holder.checkBoxThu = row.findViewById(R.id.adapterTimerCheckBoxThu_2);
			holder.checkBoxFri = row.findViewById(R.id.adapterTimerCheckBoxFri_2);
			holder.checkBoxSat = row.findViewById(R.id.adapterTimerCheckBoxSat_2);
			holder.checkBoxSun = row.findViewById(R.id.adapterTimerCheckBoxSun_2);
			// Caches the looked-up views on the row so that a recycled row skips every
			// findViewById call.
			row.setTag(holder);
		} else {
			// A recycled convertView always carries a Holder, because this adapter is the only
			// code that creates its rows.
			holder = (Holder) row.getTag();
		}

		// Tags are set before binding; listeners are detached while the row is bound, so setChecked
		// reports nothing.
		holder.timerSettingSwitchOn.setTag(position);
		holder.timerSettingSwitchOff.setTag(position);
		holder.timerDeviceOn.setTag(position);
		holder.timerSettingDeviceOff.setTag(position);
		holder.btnTimerOnLock.setTag(position);
		holder.btnTimerOffLock.setTag(position);
		holder.checkBoxMon.setTag(position);
		holder.checkBoxTue.setTag(position);
		holder.checkBoxWed.setTag(position);
		holder.checkBoxThu.setTag(position);
		holder.checkBoxFri.setTag(position);
		holder.checkBoxSat.setTag(position);
		holder.checkBoxSun.setTag(position);

		// The position is a valid index because the ListView only asks for positions below
		// getCount, which is the size of this same list.
		TimerOnOffObject object = list.get(position);
		String timerOn = object.getTimerOn();
		String timerOff = object.getTimerOff();
		int isTimerOn = object.getIsTimerOn();
		int isTimerOff = object.getIsTimerOff();
		// Any nonzero flag counts as on. DeviceTimerSetting stores 9 for the on switch and 1 for
		// the off switch, and both values map to true here.
		boolean isSwitchOn_Int = isTimerOn == 0 ? false : true;
		boolean isSwitchOff_Int = isTimerOff == 0 ? false : true;
		int id = object.getId();
		// The entry must have a non-null TimerRepeat, since the checkbox binding below calls its
		// getters with no null check.
		TimerRepeat timerRepeat = object.getTimerRepeat();
		holder.timerSettingSwitchOff.setOnCheckedChangeListener(null);
		holder.timerSettingSwitchOn.setOnCheckedChangeListener(null);
		holder.checkBoxMon.setOnCheckedChangeListener(null);
		holder.checkBoxTue.setOnCheckedChangeListener(null);
		holder.checkBoxWed.setOnCheckedChangeListener(null);
		holder.checkBoxThu.setOnCheckedChangeListener(null);
		holder.checkBoxFri.setOnCheckedChangeListener(null);
		holder.checkBoxSat.setOnCheckedChangeListener(null);
		holder.checkBoxSun.setOnCheckedChangeListener(null);
		holder.timerSettingSwitchOff.setChecked(isSwitchOff_Int);
		holder.timerSettingSwitchOn.setChecked(isSwitchOn_Int);
		// Shows the entry's own id, not its position in the list, so the label stays the same if
		// the list order changes.
		holder.timerId.setText("Hẹn giờ: " + id);

		holder.checkBoxMon.setChecked(timerRepeat.isMon());
		holder.checkBoxTue.setChecked(timerRepeat.isTue());
		holder.checkBoxWed.setChecked(timerRepeat.isWed());
		holder.checkBoxThu.setChecked(timerRepeat.isThu());
		holder.checkBoxFri.setChecked(timerRepeat.isFri());
		holder.checkBoxSat.setChecked(timerRepeat.isSat());
		holder.checkBoxSun.setChecked(timerRepeat.isSun());

		// When the on timer is off, the time text shows "..." and both its text and its clock icon
		// are disabled, so neither can open a time picker.
		if (isSwitchOn_Int) {
			// Concatenating with an empty string turns a null time into the text "null" instead of
			// throwing.
			holder.timerDeviceOn.setText("" + timerOn);
			holder.timerDeviceOn.setEnabled(true);
			holder.btnTimerOnLock.setEnabled(true);
		} else {
			holder.timerDeviceOn.setText("...");
			holder.timerDeviceOn.setEnabled(false);
			holder.btnTimerOnLock.setEnabled(false);
		}

		// Mirrors the on-timer branch for the off time and its clock icon.
		if (isSwitchOff_Int) {
			holder.timerSettingDeviceOff.setText("" + timerOff);
			holder.timerSettingDeviceOff.setEnabled(true);
			holder.btnTimerOffLock.setEnabled(true);
		} else {
			holder.timerSettingDeviceOff.setText("...");
			holder.timerSettingDeviceOff.setEnabled(false);
			holder.btnTimerOffLock.setEnabled(false);
		}

		// Repeat days only make sense while at least one timer is active
		if (isSwitchOn_Int == false && isSwitchOff_Int == false) {
			disableRepeat(holder.checkBoxMon, holder.checkBoxTue, holder.checkBoxWed, holder.checkBoxThu, holder.checkBoxFri, holder.checkBoxSat,
					holder.checkBoxSun);
		} else {
			enableRepeat(holder.checkBoxMon, holder.checkBoxTue, holder.checkBoxWed, holder.checkBoxThu, holder.checkBoxFri, holder.checkBoxSat,
					holder.checkBoxSun);
		}

		// The listener reads the position from the view's tag, which was set before binding, so a
		// recycled row reports its current position and not the one it was first built for.
		holder.timerSettingSwitchOn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				if (swichOnListener != null) {
					// The cast unboxes the Integer tag; it relies on every tagged view holding an
					// int position.
					swichOnListener.swichOnChangeListener((int) compoundButton.getTag(), isChecked);
				}

			}
		});

		holder.timerSettingSwitchOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				if (swichOnListener != null) {
					swichOnListener.swichOffChangeListener((int) compoundButton.getTag(), isChecked);
				}

			}
		});

		// The time text and its clock icon both call setTimerOn with the same position, so either
		// one opens the same picker; while disabled, neither view performs the click.
		holder.timerDeviceOn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (setTimerInterface != null) {
					setTimerInterface.setTimerOn((int) view.getTag());
				}

			}
		});

		holder.btnTimerOnLock.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (setTimerInterface != null) {
					setTimerInterface.setTimerOn((int) view.getTag());
				}

			}
		});

		// The off-time text and its clock icon are wired the same way but call setTimerOff.
		holder.timerSettingDeviceOff.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (setTimerInterface != null) {
					setTimerInterface.setTimerOff((int) view.getTag());
				}

			}
		});

		holder.btnTimerOffLock.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (setTimerInterface != null) {
					setTimerInterface.setTimerOff((int) view.getTag());
				}

			}
		});

		// Each weekday checkbox reports only its own day, together with the row position and the
		// new checked state.
		holder.checkBoxMon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				if (repeatCheckBoxListener != null) {
					repeatCheckBoxListener.monCheckBoxListener((int) compoundButton.getTag(), isChecked);
				}

			}
		});

		holder.checkBoxTue.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				if (repeatCheckBoxListener != null) {
					repeatCheckBoxListener.tueCheckBoxListener((int) compoundButton.getTag(), isChecked);
				}

			}
		});

		holder.checkBoxWed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				if (repeatCheckBoxListener != null) {
					repeatCheckBoxListener.wedCheckBoxListener((int) compoundButton.getTag(), isChecked);
				}

			}
		});

		holder.checkBoxThu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				if (repeatCheckBoxListener != null) {
					repeatCheckBoxListener.thuCheckBoxListener((int) compoundButton.getTag(), isChecked);
				}

			}
		});

		holder.checkBoxFri.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				if (repeatCheckBoxListener != null) {
					repeatCheckBoxListener.friCheckBoxListener((int) compoundButton.getTag(), isChecked);
				}

			}
		});

		holder.checkBoxSat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				if (repeatCheckBoxListener != null) {
					repeatCheckBoxListener.satCheckBoxListener((int) compoundButton.getTag(), isChecked);
				}

			}
		});

		holder.checkBoxSun.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				if (repeatCheckBoxListener != null) {
					repeatCheckBoxListener.sunCheckBoxListener((int) compoundButton.getTag(), isChecked);
				}

			}
		});

		// The returned row may be a recycled view, so every value it shows must be set on each
		// call, as the code above does.
		return row;
	}

	/**
	 * Only the enabled state changes; each checkbox keeps its checked value.
	 */
	public void enableRepeat(CheckBox monCheckBox, CheckBox tueCheckBox, CheckBox wedCheckBox, CheckBox thuCheckBox, CheckBox friCheckBox, CheckBox satCheckBox,
			CheckBox sunCheckBox) {
		monCheckBox.setEnabled(true);
		tueCheckBox.setEnabled(true);
		wedCheckBox.setEnabled(true);
		thuCheckBox.setEnabled(true);
		friCheckBox.setEnabled(true);
		satCheckBox.setEnabled(true);
		sunCheckBox.setEnabled(true);
	}

	/**
	 * Disabling leaves the checked days as they are, so they reappear unchanged once a timer is
	 * switched back on.
	 */
	public void disableRepeat(CheckBox monCheckBox, CheckBox tueCheckBox, CheckBox wedCheckBox, CheckBox thuCheckBox, CheckBox friCheckBox, CheckBox satCheckBox,
			CheckBox sunCheckBox) {
		monCheckBox.setEnabled(false);
		tueCheckBox.setEnabled(false);
		wedCheckBox.setEnabled(false);
		thuCheckBox.setEnabled(false);
		friCheckBox.setEnabled(false);
		satCheckBox.setEnabled(false);
		sunCheckBox.setEnabled(false);
	}

	/**
	 * Keeps the looked-up child views of one row. It is stored in the row's tag and reused when
	 * the ListView recycles that row.
	 */
	public static class Holder {
		TextView timerId, timerDeviceOn, timerSettingDeviceOff;
		Switch timerSettingSwitchOn, timerSettingSwitchOff;
		ImageView btnTimerOnLock, btnTimerOffLock;
		CheckBox checkBoxMon, checkBoxTue, checkBoxWed, checkBoxThu, checkBoxFri, checkBoxSat, checkBoxSun;
	}

}
