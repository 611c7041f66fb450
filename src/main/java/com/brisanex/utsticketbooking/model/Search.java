package com.brisanex.utsticketbooking.model;

/**
 * One cell of the enquiry grid. It holds what a booking cell holds (title, subtitle, icon, url)
 * and stays its own type for the enquiry adapter and its listener.
 */
public class Search extends Booking {
}
