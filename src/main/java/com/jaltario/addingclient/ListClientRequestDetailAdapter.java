/*
 * Shows each AuthorUserObject request as a list row with user name, device name, a coloured
 * approved or pending label and a location line that appears only when one is set. The adapter
 * keeps the list reference it is given, so the caller's later changes to that list show up after a
 * notify. Each row's option icon opens a popup menu. Approve and delete both start ApproveClient
 * with a bundle stored under "DATA", and its int "type" tells them apart: 1 for approve, 0 for
 * delete. Approving an already approved record only shows a toast, and deleting asks for
 * confirmation in a dialog first.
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
import android.widget.Toast;

import com.jaltario.smarthome2019.R;

import java.util.ArrayList;
import java.util.List;

public class ListClientRequestDetailAdapter extends RecyclerView.Adapter<ListClientRequestDetailAdapter.RecyclerViewHolder> {
    private Context mContext;
    private List<AuthorUserObject> data = new ArrayList<>();

    public ListClientRequestDetailAdapter(List<AuthorUserObject> data, Context mContext){
        this.data = data;
        this.mContext = mContext;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_adapter_author_request_detail, viewGroup,false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
        // The menu handlers below get this bind-time position and look the record up again in data
        // when the user clicks.
        final AuthorUserObject object = data.get(position);
        // Concatenating with "" turns a null name into the text "null" instead of throwing.
        holder.txtName.setText(""+object.getUserName());
        holder.txtDeviceName.setText(""+object.getDeviceName());
        // Only shown when the location is present, so a null location never reaches setText.
        String sLocation = ""+object.getLocation();

        // getStatus must not be null here. The check ignores case, so "Approved" also counts, and
        // any other status, including an empty one, falls to pending.
        if(object.getStatus().equalsIgnoreCase("approved")){
            holder.txtPending.setText(mContext.getString(R.string.approved));
            // Both label colours use alpha 255, so they are fully opaque.
            holder.txtPending.setTextColor(Color.argb(255,51,139,237));
        }else{
            holder.txtPending.setText(mContext.getString(R.string.pending));
            holder.txtPending.setTextColor(Color.argb(255,255,40,81));
        }

        // A missing (null or empty) location is hidden; any other location is shown.
        if(object.getLocation() != null && !object.getLocation().isEmpty()){
            holder.txtLocation.setVisibility(View.VISIBLE);
            holder.txtLocation.setText(sLocation);
        }else{
            holder.txtLocation.setVisibility(View.GONE);
        }

        // The listener is set again on every bind, so a recycled holder drops the listener from
        // its previous row.
        holder.imgOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(mContext, holder.imgOption);
                popupMenu.inflate(R.menu.author_detail);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()){
                            case R.id.client_detail_approve:
                                clientApprove(position);
                                break;
                            case R.id.client_detail_delete:
                                deleteUser(position);
                                break;
                            default:
                                break;

                        }
                        // Returns false, so the click is reported as not consumed even after an
                        // action has run.
                        return false;
                    }
                });

                popupMenu.show();
            }
        });
    }

    /**
     * Reads the record at position from data when called, so the list must still contain that
     * index.
     */
    public void clientApprove(int position){
        final AuthorUserObject object = data.get(position);

        if(object.getStatus().equalsIgnoreCase("approved")){
            Toast.makeText(mContext, ""+mContext.getString(R.string.device_approved), Toast.LENGTH_SHORT).show();
        }else{
            Intent intent = new Intent(mContext, ApproveClient.class);
            Bundle bundle = new Bundle();
            bundle.putString("id",object.get_id());
            bundle.putString("author_id",object.getAuthorId());
            bundle.putInt("type",1);
            bundle.putString("userName",object.getUserName());
            bundle.putString("deviceName",object.getDeviceName());
            bundle.putInt("type",1);
            // The values are nested in one bundle rather than stored as separate extras, so the
            // receiver must read getBundleExtra("DATA").
            intent.putExtra("DATA",bundle);
            mContext.startActivity(intent);
        }
    }

    public void deleteUser(int position){
        final AuthorUserObject authorUserObject = data.get(position);

        // The record is captured as final, so the positive button acts on the row that was tapped
        // even if the list changes while the dialog is open.
        AlertDialog.Builder exit = new AlertDialog.Builder(mContext);
        exit.setTitle(mContext.getString(R.string.notice));
        exit.setMessage(mContext.getString(R.string.delete_user) + " ["+authorUserObject.getUserName()+" - "+authorUserObject.getDeviceName()+ "]?");
        exit.setPositiveButton(mContext.getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(mContext, ApproveClient.class);
                Bundle bundle = new Bundle();
                bundle.putString("id",authorUserObject.get_id());
                bundle.putString("author_id",authorUserObject.getAuthorId());
                bundle.putString("userName",authorUserObject.getUserName());
                bundle.putString("deviceName",authorUserObject.getDeviceName());
                // Type 0 marks a delete, where clientApprove sends 1.
                bundle.putInt("type",0);
                intent.putExtra("DATA",bundle);
                mContext.startActivity(intent);
            }
        });

        // An empty handler, so "no" only closes the dialog.
        exit.setNegativeButton(mContext.getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        exit.show();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up the row views once per inflated layout so binding can reuse them without searching
     * again.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder{
        TextView txtName, txtPending, txtDeviceName,txtLocation;
        ImageView imgOption;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txtUserNameAuthorRequestDetail);
            txtPending = itemView.findViewById(R.id.txtPending);
            txtDeviceName = itemView.findViewById(R.id.txtDeviceName);
            txtLocation = itemView.findViewById(R.id.txtLocation);

            imgOption = itemView.findViewById(R.id.imgOptionListClientItem);

        }
    }
}
