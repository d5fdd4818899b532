/*
 * Holds one stroke's dots plus its paper, page, sequence, timing and pen-status values, with Gson
 * names on the fields that go into JSON. Gson and Java serialization both skip transient fields,
 * so the page code, end times, dot count, charge, voltage, offline count and the filtered dot
 * cache live only in memory. The list getters replace a null list with an empty one.
 * getUseful_dot_array builds its cache from the stroke dots on demand, so it should first be read
 * after the dots are filled in.
 */
package com.lanritix.blepen.bean.data;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the dots of one stroke together with its paper, page, sequence and timing data.
 */
public class STROKE_ITEM implements Cloneable {

    /**
     * Clones the stroke item; the dot lists are copied so the clone does not share them with this item.
     */
	@NonNull
	@Override
	public STROKE_ITEM clone() {
		STROKE_ITEM strokeItem = null;
		try{
			// super.clone() is shallow, so the clone gets its own empty useful_dot_array, which is
			// rebuilt from the clone's dots on first use.
			strokeItem = (STROKE_ITEM)super.clone();
			strokeItem.useful_dot_array = new ArrayList<>();
			strokeItem.setSequence(this.getSequence());
			strokeItem.setStroke_dot_array(new ArrayList<>());
			// addAll copies references, so the clone and this item hold the same OID_DOT_VAL
			// objects in separate lists; changing a dot's fields shows through both.
			strokeItem.getStroke_dot_array().addAll( this.getStroke_dot_array());
			strokeItem.setPenup_dot_array(new ArrayList<>());
			strokeItem.getPenup_dot_array().addAll( this.getPenup_dot_array() );
		}catch(CloneNotSupportedException e){
			e.printStackTrace();
		}

		return strokeItem;
	}

    /**
     * Not transient, so Gson writes it under its own field name.
     */
    public String paperId;

    transient public int page_code;


	/**
	 * Stays -1 until a caller sets it.
	 */
	@SerializedName("seq")
	public int sequence = -1;

    @SerializedName("xy-dot-array")
    public ArrayList<OID_DOT_VAL> stroke_dot_array = new ArrayList<>();


    @SerializedName("penup-dot-array")
	public ArrayList<OID_DOT_VAL> penup_dot_array = new ArrayList<>();

    @SerializedName("start-ms")
    public int stroke_start_times_ms;

    @SerializedName("start-s")
    public int stroke_start_times_s;

    transient public int stroke_end_time_ms;

    transient public int stroke_end_time_s;

    transient public int dot_count;
    transient public int on_charge_value;
    transient public float voltage_value;
    transient public int offline_count;

    transient public ArrayList<OID_DOT_VAL> useful_dot_array = new ArrayList<>();


    public int getDot_count() {
        return dot_count;
    }

    public int getOffline_count() {
        return offline_count;
    }

    public int getOn_charge_value() {
        return on_charge_value;
    }

    public int getPage_code() {
        return page_code;
    }

    public String getPaperId() {
        return paperId;
    }

    public ArrayList<OID_DOT_VAL> getPenup_dot_array() {
		// A setter can store null here; this getter swaps in an empty list and keeps it on the
		// item, so callers can iterate without a null check.
		if( null == penup_dot_array ){
			this.penup_dot_array = new ArrayList<>();
		}
		return penup_dot_array;
	}

    public int getSequence() {
        return sequence;
    }

    public ArrayList<OID_DOT_VAL> getStroke_dot_array() {

		if( null == stroke_dot_array ){
			this.stroke_dot_array = new ArrayList<>();
		}
		return stroke_dot_array;
	}

    /**
     * produced from  getStroke_dot_array
     */
    public OID_DOT_VAL[] getStroke_dot_list() {
	    // This call only makes sure the field is non-null; the later calls then return that same
	    // list.
	    this.getStroke_dot_array();

	    // Copies references in list order; an empty list gives a zero-length array.
	    OID_DOT_VAL[] arrayReturn = new OID_DOT_VAL[this.getStroke_dot_array().size()];
	    int counter = 0;
		for( OID_DOT_VAL value:this.getStroke_dot_array() ){
			arrayReturn[counter] = value;
			counter++;
		}
		return arrayReturn;
	}

    public int getStroke_end_time_ms() {
        return stroke_end_time_ms;
    }

    public int getStroke_end_time_s() {
        return stroke_end_time_s;
    }

	public int getStroke_start_times_ms() {
		return stroke_start_times_ms;
	}

	public int getStroke_start_times_s() {
		return stroke_start_times_s;
	}

	public List<OID_DOT_VAL> getUseful_dot_array() {

    	// The cache is rebuilt only when it is null or empty, so dots added to the stroke list
    	// after a non-empty build are not picked up; if every dot is filtered out, the list stays
    	// empty and the scan repeats on each call.
    	if( null == useful_dot_array || 0 == useful_dot_array.size()) {
			this.useful_dot_array = new ArrayList<>();
			// skip dots whose x and y are both the 65535 marker
			for (OID_DOT_VAL dot : this.getStroke_dot_array()) {
				// A dot is dropped only when both coordinates match: (65535, 65535) is skipped,
				// while (65535, 10) and (3, 4) are kept.
				if (dot.getX_val() != 65535 || dot.getY_val() != 65535) {
					this.useful_dot_array.add(dot);
				}
			}

		}

		return useful_dot_array;
	}

	public float getVoltage_value() {
        return voltage_value;
    }

    public void setDot_count(int dot_count) {
        this.dot_count = dot_count;
    }

    public void setOffline_count(int offline_count) {
        this.offline_count = offline_count;
    }

    public void setOn_charge_value(int on_charge_value) {
        this.on_charge_value = on_charge_value;
    }

    public void setPage_code(int page_code) {
        this.page_code = page_code;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public void setPenup_dot_array(ArrayList<OID_DOT_VAL> penup_dot_array) {
        this.penup_dot_array = penup_dot_array;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setStroke_dot_array(List<OID_DOT_VAL> stroke_dot_array) {
		// The cast needs an ArrayList or null; any other List implementation throws
		// ClassCastException here.
		this.stroke_dot_array = (ArrayList<OID_DOT_VAL>) stroke_dot_array;
	}

    public void setStroke_end_time_ms(int stroke_end_time_ms) {
        this.stroke_end_time_ms = stroke_end_time_ms;
    }

    public void setStroke_end_time_s(int stroke_end_time_s) {
        this.stroke_end_time_s = stroke_end_time_s;
    }

    public void setStroke_start_times_ms(int stroke_start_times_ms) {
        this.stroke_start_times_ms = stroke_start_times_ms;
    }

    public void setStroke_start_times_s(int stroke_start_times_s) {
        this.stroke_start_times_s = stroke_start_times_s;
    }

    public void setVoltage_value(float voltage_value) {
        this.voltage_value = voltage_value;
    }
}
