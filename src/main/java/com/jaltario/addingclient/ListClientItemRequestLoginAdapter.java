/*
 * RecyclerView adapter over the ListAuthorUserObject list that ListAuthorityRequest passes in.
 * Each row shows the account name and a summary that counts its author entries by status, plus a
 * new-request icon shown only when some entries are not approved. The row's menu either asks for
 * confirmation and then opens ApproveClient with this account's id, or opens
 * ListAuthorRequestDetail with the row's position. That position works as an index because the
 * detail screen reads the same static list that backs this adapter.
 */
package com.jaltario.addingclient;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltario.smarthome2019.R;

import java.util.ArrayList;
import java.util.List;

public class ListClientItemRequestLoginAdapter extends RecyclerView.Adapter<ListClientItemRequestLoginAdapter.RecyclerViewHolder>{
	private List<ListAuthorUserObject> data = new ArrayList<>();
	private Context mContext;
	public class RecyclerViewHolder extends RecyclerView.ViewHolder{
		TextView txtName,txtNumberOfUserRequest;
		ImageView imgOption,imgNewRequest;
		ImageView imgUser;
		public RecyclerViewHolder(View v) {
			super(v);

			txtName = v.findViewById(R.id.txtUserNameListClientItem2);
			txtNumberOfUserRequest = v.findViewById(R.id.txtTypeListClientItem2);
			imgOption = v.findViewById(R.id.imgOptionListClientItem2);
			imgNewRequest = v.findViewById(R.id.imgNewRequest);
		}
	}

	public ListClientItemRequestLoginAdapter(List<ListAuthorUserObject> data, Context mContext){
		this.data = data;
		this.mContext = mContext;
	}
	@Override
	public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_adapter_list_client_request,parent,false);
		RecyclerViewHolder vh = new RecyclerViewHolder(v);
		return vh;
	}
	/**
	 * Builds the summary from the two counts and also sets the icon's visibility. For 2 approved
	 * and 1 pending, it returns the approved count and text, a line break, then "1" with the
	 * new-request text, and shows the icon. For 0 approved and 3 pending, result is still empty,
	 * so it starts with "3" with no line break.
	 */
	public String getListUserRequestContent(ListAuthorUserObject listAuthorUser, ImageView icon){
			List<AuthorUserObject> listAuthorUserObject = listAuthorUser.getListAuthorObject();
			String result = "";
			int approveClient= 0;
			int pendingClient= 0;
			if(listAuthorUserObject.size() == 0) {

				// With no entries, the icon is hidden and only the empty-list text is returned.
				icon.setVisibility(View.GONE);
				return mContext.getString(R.string.empty_client_request_list) + "";

			}else {
				approveClient = getApprovedClientList(listAuthorUserObject);
				pendingClient = getPendingClientList(listAuthorUserObject);
				if(approveClient > 0){
					result += approveClient+" "+mContext.getString(R.string.approved_client_request_list);
				}
				// Hidden first so a recycled holder loses an icon left over from an earlier row;
				// it is shown again only when something is pending.
				icon.setVisibility(View.GONE);
				if(pendingClient > 0){
					icon.setVisibility(View.VISIBLE);
					// A line break is added only when result already holds more than five
					// characters, which happens when the approved part was added.
					if(result.length() > 5){
						result = result+"\n"+pendingClient+" "+mContext.getString(R.string.new_client_request_list);
					}else{
						result = result+pendingClient+" "+mContext.getString(R.string.new_client_request_list);
					}
				}
				return result;
			}
	}
	/**
	 * Counts entries whose status equals "approved" ignoring case, for example "Approved" counts.
	 */
	public int getApprovedClientList(List<AuthorUserObject> authorUserObject){
		int counter = 0;
		for (AuthorUserObject obj : authorUserObject){
			if(obj.getStatus().equalsIgnoreCase("approved")){
				counter++;
			}
		}
		return counter;
	}
	/**
	 * The exact complement of the approved count, so any other status counts as pending and the
	 * two totals add up to the list size.
	 */
	public int getPendingClientList(List<AuthorUserObject> authorUserObject){
		int counter = 0;
		for (AuthorUserObject obj : authorUserObject){
			if(!obj.getStatus().equalsIgnoreCase("approved")){
				counter++;
			}
		}
		return counter;
	}
	@Override
	public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
		ListAuthorUserObject listUserRequest = data.get(position);

		holder.txtName.setText(listUserRequest.getName() +"");
		String requestList = getListUserRequestContent(listUserRequest,holder.imgNewRequest);
		holder.txtNumberOfUserRequest.setText(requestList);

		holder.imgOption.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				PopupMenu popupMenu = new PopupMenu(mContext, holder.imgOption);
				popupMenu.inflate(R.menu.author_request_menu);
				popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						switch (item.getItemId()) {

							case R.id.client_request_delete:
								deleteUser(mContext,position);
								break;
							case R.id.client_request_list_device:
								getListPendingDevice(mContext,position);
								break;
						}
						return false;
					}
				});
				popupMenu.show();
			}
		});
	}
	/**
	 * index is the adapter position, and ListAuthorRequestDetail uses it to read
	 * ListAuthorityRequest.myListAuthorUser, the list this adapter was built on.
	 */
	public void getListPendingDevice(Context context, int index){
		ListAuthorUserObject tempList = data.get(index);
		int size = tempList.getListAuthorObject().size();
		// Accounts with no author entries get a toast instead of opening a screen with nothing in
		// it.
		if(size>0){
			Bundle bundle = new Bundle();
			bundle.putInt("index",index);
			Intent intent = new Intent(context,ListAuthorRequestDetail.class);
			intent.putExtra("DATA",bundle);
			context.startActivity(intent);
		}else{
			Toast.makeText(context,context.getString(R.string.no_device_used_id)+"",Toast.LENGTH_SHORT).show();
		}
	}
	public void deleteUser(Context context, int position) {
		ListAuthorUserObject data = this.data.get(position);
		final String userId = data.getId();
		final String userName = data.getName();

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		alertDialogBuilder.setTitle(context.getString(R.string.notice));
		alertDialogBuilder.setMessage(context.getString(R.string.delete_user)+" ["+userName + "]?");
		alertDialogBuilder.setPositiveButton(context.getString(R.string.yes), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// ApproveClient carries out the confirmed action. It receives the account id with
				// the fixed "author_id" and "type" values set here, all under "DATA".
				Intent intent = new Intent(mContext, ApproveClient.class);
				Bundle bundle = new Bundle();
				bundle.putString("id",userId);
				bundle.putString("author_id","x");
				bundle.putInt("type",-1);
				intent.putExtra("DATA",bundle);
				mContext.startActivity(intent);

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
		return data.size();
	}
}
