/*
 * RecyclerView adapter for a list of VSTAuthorityData client accounts, kept by reference from the
 * caller. Each row shows the user name, a fixed client-account label, and an icon and name colour
 * chosen by the active flag. The row's option icon opens a popup menu. "Delete" asks for
 * confirmation and then opens DeleteAuthority. "Share" opens ShareQRBarcode. Each target activity
 * receives its values in a Bundle stored under the intent key "DATA".
 */
package com.jaltario.addingclient;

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

import com.jaltario.database.VSTAuthorityData;
import com.jaltario.smarthome2019.R;

import java.util.ArrayList;
import java.util.List;

public class ListClientItemAdapter extends RecyclerView.Adapter<ListClientItemAdapter.RecyclerViewHolder>{
	private List<VSTAuthorityData> data = new ArrayList<>();
	private Context mContext;
	public class RecyclerViewHolder extends RecyclerView.ViewHolder{
		TextView txtName,txtType;
		ImageView imgOption;
		ImageView imgUser;
		public RecyclerViewHolder(View v) {
			super(v);

			txtName = v.findViewById(R.id.txtUserNameListClientItem);
			txtType = v.findViewById(R.id.txtTypeListClientItem);
			imgOption = v.findViewById(R.id.imgOptionListClientItem);
			imgUser = v.findViewById(R.id.imgUserListClientItem);


		}
	}

	public ListClientItemAdapter(List<VSTAuthorityData> data, Context mContext){
		// Replaces the empty list from the field initializer, so row count and contents follow the
		// caller's list and any changes the caller makes to it.
		this.data = data;
		this.mContext = mContext;
	}

	@Override
	public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_list_client_item,parent,false);
		RecyclerViewHolder vh = new RecyclerViewHolder(v);
		return vh;
	}

	@Override
	public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {

		final VSTAuthorityData vstAuthorityData = data.get(position);
		holder.txtName.setText(vstAuthorityData.getUserName()+"");
		int isUserActive = vstAuthorityData.getIsUserActive();
		holder.txtType.setText(mContext.getString(R.string.client_account)+"");
		// Only the value 1 gives the red name and temp_key_icon; any other value gives dark grey
		// and temp_key_icon2. Both branches set the colour and icon, so a recycled holder never
		// keeps the previous row's look.
		if(isUserActive == 1){
			holder.imgUser.setBackgroundResource(R.drawable.temp_key_icon);
			holder.txtName.setTextColor(Color.RED);
		}else{
			holder.imgUser.setBackgroundResource(R.drawable.temp_key_icon2);
			holder.txtName.setTextColor(Color.DKGRAY);
		}

		holder.imgOption.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The menu is built anew on each tap and anchored to the tapped row's option icon.
				PopupMenu popupMenu = new PopupMenu(mContext, holder.imgOption);
				popupMenu.inflate(R.menu.client_manager_menu);
				popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						switch (item.getItemId()) {
							case R.id.client_manager_delete:
								// position is the value captured when this row was bound, and the
								// handlers use it to look up the row in data.
								deleteUser(mContext, position);
								break;
							case R.id.client_manager_setting:
								updateTempPassword(mContext, position);
								break;
							case R.id.client_manager_share:
								shareQRBarcode(mContext, position);
								break;
						}
						return false;
					}
				});
				popupMenu.show();
			}
		});
	}
	public void updateTempPassword(Context context, int position) {
	}
	public void shareQRBarcode(Context context, int position) {
		VSTAuthorityData data = this.data.get(position);
		String userId = data.getUserId();

		// ShareQRBarcode is given only the user id, under the key "userId".
		Intent intent = new Intent(context, ShareQRBarcode.class);
		Bundle bundle = new Bundle();
		bundle.putString("userId",userId);
		intent.putExtra("DATA",bundle);
		context.startActivity(intent);

	}
	public void deleteUser(Context context, int position) {
		VSTAuthorityData data = this.data.get(position);
		final String userId = data.getUserId();
		final String userName = data.getUserName();

		// Nothing is deleted here: "yes" hands the id and name to DeleteAuthority, and "no" just
		// closes the dialog.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		alertDialogBuilder.setTitle(context.getString(R.string.notice));
		alertDialogBuilder.setMessage(context.getString(R.string.delete_user)+" ["+userName + "]?");
		alertDialogBuilder.setPositiveButton(context.getString(R.string.yes), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(context, DeleteAuthority.class);
				Bundle bundle = new Bundle();
				bundle.putString("userId",userId);
				bundle.putString("userName",userName);
				intent.putExtra("DATA",bundle);
				context.startActivity(intent);

			}
		});

		alertDialogBuilder.setNegativeButton(context.getString(R.string.no), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
			}
		});
		alertDialogBuilder.show();
	}
	@Override
	public int getItemCount() {
		// The row count is read from the shared list each time, so adding to that list only shows
		// up after the adapter is notified.
		return data.size();
	}
}
