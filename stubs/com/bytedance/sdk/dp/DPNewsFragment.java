// Stand-in for the Pangle DP content SDK's news widget fragment (the SDK is not served): no articles come from
// anywhere, so the list shows what the app gave the SDK (the config name given to init, the widget kind, the
// widget's parameters), one row each; a tap on a row and the end of the first load reach the app's listener.
package com.bytedance.sdk.dp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DPNewsFragment extends Fragment {
    private final DPWidgetNewsParams params;
    private final boolean oneTab;

    DPNewsFragment(DPWidgetNewsParams params, boolean oneTab) {
        this.params = params;
        this.oneTab = oneTab;
    }

    // The rows: what the app passed to init and to the widget.
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        rows.add("config: " + DPSdk.configName);
        rows.add("widget: " + (oneTab ? "news one tab" : "news tabs"));
        rows.add("detail show lock: " + params.allowDetailShowLock);
        return rows;
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle state) {
        ListView list = new ListView(inflater.getContext());
        List<String> rows = rows();
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (params.listener == null) return;
            Map<String, Object> event = new HashMap<>();
            event.put("position", position);
            event.put("title", rows.get(position));
            params.listener.onDPNewsItemClick(event);
        });
        return list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle state) {
        if (params.listener != null) params.listener.onDPRefreshFinish();
    }
}
