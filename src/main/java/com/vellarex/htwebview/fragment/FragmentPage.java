/*
 * Lists the files in the download directory by name and opens the one that is tapped.
 * onViewCreated reads the directory once, keeps only plain files, sorts their names and binds them
 * to a ListView with an empty view. A tap posts an OpenFileEvent carrying just the name, so the
 * subscriber resolves the directory. The list is not refreshed while it is shown.
 */
package com.vellarex.htwebview.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.vellarex.htwebview.AppResources;
import com.vellarex.htwebview.g.a.OpenFileEvent;
import com.vellarex.htwebview.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/** The downloaded files, by name; a tap opens one (OpenFileEvent). */
public class FragmentPage extends Fragment {

    public static FragmentPage newInstance() {
        return new FragmentPage();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(AppResources.LayoutRes.fragment_ht_files, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<String> names = new ArrayList<>();
        File[] files = FileUtils.getDownloadDir(requireContext()).listFiles();
        // listFiles returns null when the directory can't be read; the list then stays empty and
        // the empty view shows.
        if (files != null) {
            for (File file : files) {
                // Subdirectories are left out.
                if (file.isFile()) {
                    names.add(file.getName());
                }
            }
        }
        // Names sort by plain string order, so case matters: "B.pdf" comes before "a.pdf".
        Collections.sort(names);
        ListView list = view.findViewById(AppResources.IdRes.file_list);
        list.setEmptyView(view.findViewById(AppResources.IdRes.tv_message));
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, names));
        // position indexes the same names list that the adapter shows, so the posted name is the
        // tapped row's.
        list.setOnItemClickListener((parent, item, position, id) ->
                EventBus.getDefault().post(new OpenFileEvent(names.get(position))));
    }
}
