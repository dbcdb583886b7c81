/*
 * Result page that inflates its layout and shows the "data" argument in its text view.
 */
package com.totoro.comm.end;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.security.clean.antivirus.master.R;

/**
 * Result page: the safe mark and the text passed under "data".
 */
public class ResultEndFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View view = inflater.inflate(R.layout.result_end_fragment, container, false);
        // Without arguments the text keeps whatever the layout sets.
        if (getArguments() != null) {
            ((TextView) view.findViewById(R.id.result_end_text)).setText(getArguments().getString("data"));
        }
        return view;
    }
}
