/*
 * Supplies a RecyclerView with rows built from a list of Search items, inflated from
 * list_layout_search. The holder keeps the title, subtitle, icon and clickable layout views, and
 * binding fills them from the item at that position. A tap forwards the holder's current adapter
 * position and the bound item to the SearchListener given at construction. The list is kept by
 * reference, so getItemCount follows its current size.
 */
package com.brisanex.utsticketbooking.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brisanex.utsticketbooking.R;
import com.brisanex.utsticketbooking.model.Search;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.SearchHolder> {

    private Context context;
    private List<Search> searchList;
    private SearchListener listener;

    public SearchAdapter(Context context, List<Search> searchList, SearchListener listener) {
        this.context = context;
        this.searchList = searchList;
        this.listener = listener;
    }

    @Override
    public SearchHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The row is inflated against the parent but not attached to it, because RecyclerView adds
        // the view when it lays out the row.
        View view = LayoutInflater.from(context).inflate(R.layout.list_layout_search, parent, false);

        return new SearchHolder(view);
    }

    @Override
    public void onBindViewHolder(final SearchHolder holder, final int position) {

        final Search search = searchList.get(position);

        holder.titleTextView.setText(search.getTitle());
        holder.subtitleTextView.setText(search.getSubtitle());
        holder.iconView.setImageResource(search.getIcon());

        // The click listener is replaced on each bind, so a recycled row reports only the item it
        // currently shows.
        holder.clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener gets getAdapterPosition() rather than the captured position, which
                // can be stale after inserts or removals.
                listener.onSearchClicked(holder.getAdapterPosition(), search);
            }
        });

    }

    @Override
    public int getItemCount() {
        return searchList.size();
    }

    public interface SearchListener {
        void onSearchClicked(int position, Search search);
    }


    public class SearchHolder extends RecyclerView.ViewHolder {

        private TextView titleTextView, subtitleTextView;
        private ImageView iconView;
        private RelativeLayout clickLayout;

        public SearchHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.list_layout_search_image_view);
            titleTextView = view.findViewById(R.id.list_layout_search_title_text_view);
            subtitleTextView = view.findViewById(R.id.list_layout_booking_subtitle_text_view);
            clickLayout = view.findViewById(R.id.list_layout_search_click_rel_layout);
        }
    }
}
