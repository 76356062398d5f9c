/*
 * Lists TempPassword entries, each showing the user name, the validity range and a key icon that
 * is greyed once the end time has passed. Every row's option button opens a popup menu with three
 * actions. Two of them launch UpdateTempPass or DeleteTempPassword with the lock address and
 * password index packed under "DATA". The third asks for confirmation and then shares the password
 * as plain text. Both launch actions set the static MainSmartLockActivity.isUpdateTempPass to
 * true. Stored times are in seconds and are multiplied by 1000 before they are compared or
 * formatted.
 */
package com.jaltario.smarthome2019.viewlock;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.jaltario.smarthome2019.R;
import com.jaltario.smartlockdemo.viewlock.UpdateTempPass;
import com.jaltario.vsmartlock.TempPassword;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TempPasswordItemAdapter extends RecyclerView.Adapter<TempPasswordItemAdapter.RecyclerViewHolder> {
    private List<TempPassword> data = new ArrayList<>();
    /**
     * Used for the popup menu, the dialogs and startActivity. Starting an activity from a
     * non-Activity context would need FLAG_ACTIVITY_NEW_TASK, which is not added here.
     */
    private Context mContext;

    public TempPasswordItemAdapter(List<TempPassword> data,Context context) {
        this.data = data;
        this.mContext = context;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_temp_password, viewGroup, false);
        RecyclerViewHolder recyclerViewHolder = new RecyclerViewHolder(v);
        return recyclerViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder recyclerViewHolder, int i) {
        // Prefixing "" turns a null user name into the text "null" instead of passing null to
        // setText.
        recyclerViewHolder.txtName.setText(""+data.get(i).getUserName());
        String expiryDate = getExpiryDate(data.get(i).getTimeFrom(), data.get(i).getTimeTo());
        recyclerViewHolder.txtExpiryDate.setText(expiryDate);
        // timeTo is in seconds, so 90 becomes 90,000 ms, and the 1000L keeps the product in long
        // arithmetic. Only an end time strictly before now counts as expired (grey name, alternate
        // icon). An end time equal to now or later shows a red name.
        if(data.get(i).getTimeTo() * 1000L < Calendar.getInstance().getTimeInMillis()){
            recyclerViewHolder.imgUser.setBackgroundResource(R.drawable.temp_key_icon2);
            recyclerViewHolder.txtName.setTextColor(Color.DKGRAY);
        }else{
            recyclerViewHolder.imgUser.setBackgroundResource(R.drawable.temp_key_icon);
            recyclerViewHolder.txtName.setTextColor(Color.RED);
        }
        recyclerViewHolder.imgOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final PopupMenu popupMenu = new PopupMenu(mContext, recyclerViewHolder.imgOption);
                popupMenu.inflate(R.menu.temp_pass_menu);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.temp_pass_setting:
                                // Each action receives the position i that was captured when this
                                // row was bound.
                                updateTempPassword(mContext, i);
                                break;
                            case R.id.temp_pass_delete:
                                deleteTempPassword(mContext, i);
                                break;
                            case R.id.temp_pass_share:
                                sharePassword(mContext, i);
                                break;
                        }
                        // Returns false for every menu item, whether or not it was handled.
                        return false;
                    }
                });
                popupMenu.show();
            }
        });
    }


    /**
     * Passes "address" and "index" inside a bundle stored as the extra "DATA". The receiving
     * activity must read the same keys.
     */
    public void updateTempPassword(Context context, int position) {
        TempPassword password = this.data.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("address", password.getSmartLockAddress());
        bundle.putInt("index", password.getIndex());
        Intent intent = new Intent(context, UpdateTempPass.class);
        intent.putExtra("DATA", bundle);
        context.startActivity(intent);
        // startActivity returns before the new screen runs, so the flag is already true when that
        // activity starts.
        MainSmartLockActivity.isUpdateTempPass = true;
    }

    /**
     * Works like updateTempPassword but also adds "userName" to the bundle, so the delete screen
     * can show whose password it removes.
     */
    public void deleteTempPassword(Context context, int position) {
        TempPassword password = this.data.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("address", password.getSmartLockAddress());
        bundle.putInt("index", password.getIndex());
        bundle.putString("userName", password.getUserName());
        Intent intent = new Intent(context, DeleteTempPassword.class);
        intent.putExtra("DATA", bundle);
        context.startActivity(intent);
        MainSmartLockActivity.isUpdateTempPass = true;
    }

    public void sharePassword(final Context context, int position) {
        TempPassword password = this.data.get(position);
        // Builds the shared text from the user name, the password and the getExpiryDate range. If
        // the start time falls in 1970, the range part is empty.
        final String content = "Mật khẩu mở khóa của:"+password.getUserName()+"là: "+password.getSmartLockPassword()+" có giá trị sử dụng từ: "+getExpiryDate(password.getTimeFrom(),password.getTimeTo());
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.share_pass_title));
        builder.setMessage(context.getString(R.string.share_pass_content));
        // Only the positive button sends anything. ACTION_SEND with type text/plain lets the
        // system offer any app that accepts plain text. The negative button just closes the
        // dialog.
        builder.setPositiveButton(context.getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT,content);
                context.startActivity(intent);
            }
        });
        builder.setNegativeButton(context.getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    /**
     * Formats two second-based timestamps in the device time zone as "HhM D/M/YYYY  -  HhM
     * D/M/YYYY". Minutes are not zero-padded, so 9:05 on day 3 of month index 0 prints "9h5
     * 3/1/...". The month gets +1 because Calendar months start at 0. A start time falling in
     * 1970, such as 0, is treated as unset and gives "". Only the start time is checked this way.
     */
    public String getExpiryDate(long time1, long time2) {
        String date1 = "";
        String date2 = "";
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(time1 * 1000);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(time2 * 1000);
        if (calendar1.get(Calendar.YEAR) == 1970) {
            return "";
        } else {
            date1 = calendar1.get(Calendar.HOUR_OF_DAY) + "h"
                    + calendar1.get(Calendar.MINUTE) + " "
                    + calendar1.get(Calendar.DATE) + "/"
                    + (calendar1.get(Calendar.MONTH) + 1) + "/"
                    + calendar1.get(Calendar.YEAR);
            date2 = calendar2.get(Calendar.HOUR_OF_DAY) + "h"
                    + calendar2.get(Calendar.MINUTE) + " "
                    + calendar2.get(Calendar.DATE) + "/"
                    + (calendar2.get(Calendar.MONTH) + 1) + "/"
                    + calendar2.get(Calendar.YEAR);
        }
        return date1 + "  -  " + date2;
    }

    /**
     * Replaces the backing list by reference and redraws all rows.
     */
    public void updateList(List<TempPassword> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView txtName, txtExpiryDate;
        ImageView imgOption, imgUser;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txtTempPassUser);
            txtExpiryDate = itemView.findViewById(R.id.txtTempPassTime);
            imgOption = itemView.findViewById(R.id.imgAdapterTempPassWordOption);
            imgUser = itemView.findViewById(R.id.imgUserTempPass);
        }
    }
}
