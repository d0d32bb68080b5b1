package de.valvidex.core.ui.main.abort;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import de.valvidex.core.IDnowOrchestrator;
import de.valvidex.core.IDnowResult;
import de.valvidex.core.IdentAbortHandler;
import de.valvidex.core.ui.base.IDnowBaseActivity;
import de.valvidex.core.ui.base.IDnowFragmentManager;
import de.valvidex.core.util.StringResources;
import de.valvidex.render.LayoutRes;
import de.valvidex.render.ViewIds;

/** Tells that the identification was aborted; the user can start it again or close it. */
public class IDnowIdentAbortedFragment extends Fragment {

    private IdentAbortHandler handler;

    public static void showMe(IDnowBaseActivity activity, int rootView, String reason, IdentAbortHandler handler) {
        IDnowIdentAbortedFragment fragment = new IDnowIdentAbortedFragment();
        fragment.handler = handler;
        // The result goes in the arguments, so a fragment that the system recreates builds its handler again.
        Bundle args = new Bundle();
        args.putSerializable("result_type", handler.result.resultType);
        args.putString("status_code", handler.result.statusCode);
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction()
                .add(rootView, fragment, IDnowIdentAbortedFragment.class.getName()).commitAllowingStateLoss();
    }

    public static Fragment findMe(IDnowBaseActivity activity) {
        return IDnowFragmentManager.findFragment(activity, IDnowIdentAbortedFragment.class);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (handler == null && getArguments() != null) handler = new IdentAbortHandler(IDnowOrchestrator.getInstance(), requireActivity(),
                new IDnowResult((IDnowResult.ResultType) getArguments().getSerializable("result_type"), getArguments().getString("status_code")));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.idnow_fragment_ident_aborted, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        ((TextView) view.findViewById(ViewIds.title_view)).setText(StringResources.getString("idnow.platform.aborted.title", "Identification cancelled"));
        ((TextView) view.findViewById(ViewIds.message_body_view)).setText(StringResources.getString("idnow.platform.aborted.message", "You can start it again."));
        TextView retry = view.findViewById(ViewIds.yes_button);
        retry.setText(StringResources.getString("idnow.platform.aborted.retry", "Start again"));
        retry.setOnClickListener(v -> { if (handler != null) handler.retry(); });
        TextView close = view.findViewById(ViewIds.no_button);
        close.setText(StringResources.getString("idnow.platform.aborted.close", "Close"));
        close.setOnClickListener(v -> { if (handler != null) handler.close(); });
    }
}
