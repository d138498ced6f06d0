/*
 * Loads affiliate offers from the network into a refreshable list, or shows an error panel when
 * loading fails. onCreateView binds the views and starts NewApi, which sends an asynchronous
 * request. Its callbacks stop the spinner and then either install a new BussinessAdapter on the
 * recycler or fill the panel through ShowErrormessage. A pull-to-refresh gesture, the retry button
 * and the runnable posted by OnLoadingswipe all lead back to NewApi. Tapping a row opens
 * ProductActivity with the adapter's list and the tapped position.
 */
package com.jalnero.flipkart.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalnero.flipkart.Newspay;
import com.jalnero.flipkart.R;
import com.jalnero.flipkart.activites.ProductActivity;
import com.jalnero.flipkart.adapter.BussinessAdapter;
import com.jalnero.flipkart.interfaces.ApiInterface;
import com.jalnero.flipkart.interfaces.ItemClicklistener;
import com.jalnero.flipkart.model.AffliateShare;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    SwipeRefreshLayout Swip;
    RecyclerView recy;
    /**
     * Reassigned on each response rather than cleared.
     */
    private ArrayList<AffliateShare.AllOffersListItem> arrayList;
    BussinessAdapter adapter;
    Context context;


    // Errorview
    RelativeLayout errorLayout;
    ImageView errorImage;
    TextView errorTitle,errorMessage;
    Button btnRetry;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_home, container, false);
        Swip=view.findViewById(R.id.Swip);
        recy=view.findViewById(R.id.recy);
        Swip.setColorSchemeResources(R.color.colorPrimary);
        // Swipe gestures arrive in onRefresh, which starts a new request.
        Swip.setOnRefreshListener(this);

        //Error layout views
        errorLayout = view.findViewById(R.id.errorLayout);
        errorImage = view.findViewById(R.id.errorImage);
        errorTitle = view.findViewById(R.id.errorTitle);
        errorMessage = view.findViewById(R.id.errorMessage);
        btnRetry = view.findViewById(R.id.btnRetry);
        
        // Set before the first request so the field is not null even before any response arrives.
        arrayList=new ArrayList<>();
        NewApi();
        // Queues a further NewApi call to run later on the view's thread, so together with the
        // call above, opening the screen sends two requests.
        OnLoadingswipe();
        
        return view;
    }

    public void NewApi() {
        // The spinner is turned on and any earlier error panel is hidden, so each attempt starts
        // with no error shown.
        Swip.setRefreshing(true);
        errorLayout.setVisibility(View.GONE);
        // A service and call are built anew on every request, and the two strings are sent as the
        // affiliate headers declared in ApiInterface.
        Call<AffliateShare> call= Newspay.getClient().create(ApiInterface.class).
                getbussiness("YOUR_AFFILIATE_ID","YOUR_AFFILIATE_TOKEN");
        // On Android, Retrofit runs the request off the main thread and delivers both callbacks on
        // the main thread, so they can touch views.
        call.enqueue(new Callback<AffliateShare>() {
            @Override
            public void onResponse(Call<AffliateShare> call, Response<AffliateShare> response) {
                Swip.setRefreshing(false);
                // A fresh list for each response. The click listener hands on the adapter's list,
                // the one the recycler shows.
                arrayList=new ArrayList<>();
                // body() is null for non-2xx responses, which sends them to the error branch along
                // with their status code.
                AffliateShare affliateShare=response.body();
                if(affliateShare != null && affliateShare.allOffersList !=null) {
                    // Null Handling the List
                    arrayList.addAll(affliateShare.allOffersList);
                    // An empty list leaves any previous adapter in place and shows no error.
                    if (arrayList.size() > 0) {
                        recy.setLayoutManager(new LinearLayoutManager(getContext()));
                        adapter = new BussinessAdapter(arrayList, getActivity(),itemClicklistener);
                        recy.setAdapter(adapter);
                    }
                }else
                {
                    // Error Handling the Response
                    int statuscode = response.code();
                    String errorMessage = "";

                    // Only 404 and 500 get specific text, so a 401 reads "unknown error", and so
                    // does a 200 whose list is missing.
                    switch (statuscode) {
                        case 404:
                            errorMessage = "404 not found";
                            break;
                        case 500:
                            errorMessage = "500 server broken";
                            break;
                        default:
                            errorMessage = "unknown error";
                            break;
                    }
                    ShowErrormessage(R.drawable.no_result,
                            "No Result",
                            "Please try Again!\n" +
                                    errorMessage);

                }

            }

            @Override
            public void onFailure(Call<AffliateShare> call, Throwable t) {
                // Reached on connection errors, timeouts or parse errors, and t.toString() puts
                // the exception class and message into the panel.
                Swip.setRefreshing(false);
                ShowErrormessage(R.drawable.oops,
                        "Opps",
                        "Network Failure,Please Try Again!\n" +
                                t.toString());

            }
        });

        
    }

    @Override
    public void onRefresh() {
        NewApi();
    }
    public void OnLoadingswipe() {
        Swip.post(new Runnable() {
            @Override
            public void run() {
                NewApi();
            }
        });
    }
    /**
     * The panel stays visible until the next NewApi hides it.
     */
    public void ShowErrormessage(int drawable, String title, String message)
    {
        // change the visibility of views
        if(errorLayout.getVisibility() == View.GONE)
            errorLayout.setVisibility(View.VISIBLE);


        errorImage.setImageResource(drawable);
        errorTitle.setText(title);
        errorMessage.setText(message);

        // Setting the listener on every call replaces the previous one, so one tap starts one
        // retry.
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnLoadingswipe();
            }
        });
    }
    /**
     * Created with the fragment, before any adapter exists, and it reads the adapter field only
     * when a row is tapped.
     */
    ItemClicklistener itemClicklistener =new ItemClicklistener() {
        @Override
        public void click(int position) {
            Intent intent=new Intent(getActivity(), ProductActivity.class);
            // The receiving activity has to read the same "model" and "pos" keys.
            intent.putExtra("model",adapter.list);
            intent.putExtra("pos",position);
            startActivity(intent);
        }
    };
}
