/*
 * Fragment version of the service grid. onCreateView inflates the same layout as MainMyService,
 * reloads listService from MyServiceController and binds an AdapterMyService to it. chooseService
 * then wires item clicks, after gvListService is assigned, so that each service code opens its
 * screen through the hosting activity. There is no action bar handling here.
 */
package com.jaltario.swipefragment.vstservice;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.jaltario.controller.MyServiceController;
import com.jaltario.database.VSTService;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;
import com.jaltario.swipefragment.vstservice.news.MainNews;
import com.jaltario.swipefragment.vstservice.promotion.PromotionList;
import com.jaltario.swipefragment.vstservice.property.ListProperty;
import com.jaltario.swipefragment.vstservice.service.MainService;

import java.util.ArrayList;

public class MyServiceFragment extends Fragment {
    /**
     * Kept as a field, so it can outlive the fragment's view; that is why onCreateView clears it
     * before refilling when the view is created again.
     */
    ArrayList<VSTService> listService = new ArrayList<>();
    AdapterMyService adapter;

    GridView gvListService;

    /**
     * The framework recreates fragments through a public no-argument constructor, so it must stay.
     */
    public MyServiceFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.layout_my_service, container, false);

        FloatingActionButton fabService = (FloatingActionButton) rootView.findViewById(R.id.fabService);
        gvListService = (GridView) rootView.findViewById(R.id.gvListService);
        listService.clear();
        listService.addAll(MyServiceController.getInstance().getListMyService());
        // AdapterMyService casts this context to Activity, so this line needs the fragment to be
        // attached; during onCreateView it is.
        adapter = new AdapterMyService(getActivity(), R.layout.layout_adapter_list_service, listService);
        adapter.setNotifyOnChange(true);
        gvListService.setAdapter(adapter);

        fabService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Must come after gvListService is assigned above, because chooseService sets its click
        // listener.
        chooseService();
        return rootView;
    }

    /**
     * Returns true only when an active network is connected or connecting, using the
     * application-wide context.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) MyApplication.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    public void chooseService() {
        gvListService.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The index comes from the adapter's own backing list, so it matches the tapped
                // cell. Each code opens the same screen as in MainMyService.
                VSTService vstService = listService.get(i);
                // Each Intent gets its Context from getActivity(); a code other than "1" to "4"
                // starts nothing.
                if (vstService.getServiceCode().equalsIgnoreCase("1")) {
                    Intent intent = new Intent(getActivity(), ListProperty.class);
                    startActivity(intent);
                } else if (vstService.getServiceCode().equalsIgnoreCase("2")) {
                    Intent intent = new Intent(getActivity(), MainNews.class);
                    startActivity(intent);
                } else if (vstService.getServiceCode().equalsIgnoreCase("3")) {
                    Intent intent = new Intent(getActivity(), PromotionList.class);
                    startActivity(intent);
                } else if (vstService.getServiceCode().equalsIgnoreCase("4")) {
                    Intent intent = new Intent(getActivity(), MainService.class);
                    startActivity(intent);
                }

            }
        });
    }
}
