/*
 * Lists documents grouped by category, with a spinner to pick the group and a two-column grid for
 * that group's documents. getDocument fetches every group at once. It stores the response, shows
 * group 0 and hands the groups to the spinner. Choosing a spinner item then shows the group at
 * that position from the stored response.
 */
package com.melsatix.alokiddy.parent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.fragment.BaseFragment;
import com.melsatix.alokiddy.model.ListDocumentResponse;
import com.melsatix.alokiddy.services.ServiceListDocument;
import com.melsatix.alokiddy.services.Services;

import java.util.ArrayList;

public class DocumentFragment extends BaseFragment {

    protected View mRootView;
    @BindView(R.id.spinner)
    Spinner spinner;
    @BindView(R.id.rcvList)
    RecyclerView rcvList;
    DocumentAdapter adapter;
    CustomSpinnerAdapter spinnerAdapter;
    /**
     * Set by getDocument's success callback and read by the spinner listener to find the chosen
     * group.
     */
    ListDocumentResponse data;

    public static DocumentFragment newInstance() {
        return new DocumentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_document, container, false);
            ButterKnife.bind(this, mRootView);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        rcvList.setLayoutManager(layoutManager);
        // The tap handler is empty, so tapping a document does nothing here.
        adapter = new DocumentAdapter(new ArrayList<>(), item -> {
        });
        rcvList.setAdapter(adapter);
        spinnerAdapter = new CustomSpinnerAdapter(getContext(), new ArrayList<>());
        spinner.setAdapter(spinnerAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner positions match data.getDocumentModels() because the spinner adapter is
                // given that same list, so position n shows group n's documents.
                adapter.setData(data.getDocumentModels().get(position).getDocumentList());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        getDocument();
    }

    private void getDocument() {
        Services.doGetDocument(new ServiceListDocument.IGetDocumentListener() {
            @Override
            public void onSuccess(ListDocumentResponse data) {
                // Stored before the spinner gets its items, so a selection made from those items
                // finds data already set.
                DocumentFragment.this.data = data;
                // The first group is shown as soon as the data arrives.
                adapter.setData(data.getDocumentModels().get(0).getDocumentList());
                spinnerAdapter.setData(data.getDocumentModels());
            }

            @Override
            public void onError(String message) {

            }
        });
    }

}
