/*
 * Supplies a RecyclerView with rows built from a list of Booking items. Each row is inflated from
 * list_layout_booking, and its holder keeps the icon, title, subtitle and clickable layout views.
 * Binding copies the booking's fields into those views. A tap on a row is passed to the listener
 * given at construction, with the row's current position and the bound booking. The list is kept
 * by reference, so the row count follows its current size.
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
import com.brisanex.utsticketbooking.model.Booking;

import java.util.List;

public class BookingAdapter extends RecyclerView.Adapter<BookingAdapter.BookingHolder> {

    private Context context;
    private List<Booking> bookingList;
    private BookingAdapterListener listener;

    public BookingAdapter(Context context, List<Booking> bookingList, BookingAdapterListener listener) {
        this.context = context;
        this.bookingList = bookingList;
        this.listener = listener;
    }

    @Override
    public BookingHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing the parent with attachToRoot false applies the row root's layout params without
        // attaching it, since RecyclerView attaches rows itself.
        View view = LayoutInflater.from(context).inflate(R.layout.list_layout_booking, parent, false);

        return new BookingHolder(view);
    }

    @Override
    public void onBindViewHolder(final BookingHolder holder, int position) {

        final Booking booking = bookingList.get(position);


        holder.titleTextView.setText(booking.getTitle());
        holder.icon.setImageResource(booking.getIcon());
        holder.subtitleTextView.setText(booking.getSubtitle());


        // The listener is set again on every bind, so a recycled holder never reports the booking
        // it showed before.
        holder.clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time, so it reflects moves since binding; it can
                // be NO_POSITION (-1) if the item was removed before layout.
                listener.onBookingClicked(holder.getAdapterPosition(), booking);
            }
        });


    }

    public class BookingHolder extends RecyclerView.ViewHolder {
        private TextView titleTextView, subtitleTextView;
        private ImageView icon;
        private RelativeLayout clickLayout;

        public BookingHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.list_layout_booking_image_view);
            titleTextView = view.findViewById(R.id.list_layout_booking_title_text_view);
            subtitleTextView = view.findViewById(R.id.list_layout_booking_subtitle_text_view);
            clickLayout = view.findViewById(R.id.list_layout_booking_click_rel_layout);
        }
    }

    @Override
    public int getItemCount() {
        return bookingList.size();
    }

    /**
     * Implemented by the screen that owns the list to react to a chosen booking.
     */
    public interface BookingAdapterListener {

        void onBookingClicked(int position, Booking booking);
    }
}
