/*
 * Builds an analytics event in one of two forms: a lifecycle marker that wraps a SurveyEvent, or a
 * typed event that carries a label, a name, an item list and a map of named parameters. The
 * putParam overloads and addAttribute all write into the same params map, which is created on
 * first use, and each returns this so calls can be chained. toBundle converts that map into an
 * Android Bundle and keeps only the value types it recognises. setBundle stores a separate Bundle
 * that toBundle never reads.
 */
package com.renrofen.textme3.data.local.events;

import android.os.Bundle;

import androidx.collection.ArrayMap;

import com.renrofen.textme3.data.local.manager.analytics.event.SurveyEvent;

import java.util.ArrayList;
import java.util.Map;

public class AnalyticsEvent {

	private String eventType;
	private String name = null;
	private String label;
	private Map<String, Object> params;
	private Map<String, Double> doubleParams;
	private ArrayList<String> items;
	private Bundle bundle;
	private boolean stateEvent = false;
	private SurveyEvent lifecycleEvent;

	public ArrayList<String> getItems() {
		return items;
	}

	/**
	 * The lifecycle form sets stateEvent and leaves eventType, params and items null; a later
	 * putParam call still creates params when needed.
	 */
	public AnalyticsEvent(SurveyEvent lifeEvent) {
		this.lifecycleEvent = lifeEvent;
		this.stateEvent = true;
	}

	/**
	 * items may be null; addItem then creates the list on its first call.
	 */
	public AnalyticsEvent(String eventType, ArrayList<String> items) {
		this.eventType = eventType;

		this.params = new ArrayMap<>();
		this.doubleParams = new ArrayMap<>();
		this.items = items;
	}

	public AnalyticsEvent(String eventType) {
		this(eventType, null);
	}

	public SurveyEvent getLifecycleEvent() {
		return lifecycleEvent;
	}

	public boolean isStateEvent() {
		return stateEvent;
	}

	public void addItem(String name) {
		if (this.items == null) {
			this.items = new ArrayList<>();
		}
		this.items.add(name);
	}

	public AnalyticsEvent putParam(String paramName, String value) {
		if (this.params == null) {
			this.params = new ArrayMap<>();
		}
		this.params.put(paramName, value);
		return this;
	}

	public AnalyticsEvent putParam(String paramName, Float value) {
		if (this.params == null) {
			this.params = new ArrayMap<>();
		}
		this.params.put(paramName, value);
		return this;
	}

	public AnalyticsEvent putParam(String paramName, boolean value) {
		if (this.params == null) {
			this.params = new ArrayMap<>();
		}
		this.params.put(paramName, value);
		return this;
	}

	/**
	 * int and boolean values are boxed into the map, so toBundle writes them with putInt and
	 * putBoolean.
	 */
	public AnalyticsEvent putParam(String paramName, int value) {
		if (this.params == null) {
			this.params = new ArrayMap<>();
		}
		this.params.put(paramName, value);
		return this;
	}

	public String getEventType() {
		return this.eventType;
	}

	public Map<String, Object> getParams() {
		return params;
	}

	public AnalyticsEvent setBundle(Bundle bundle) {
		this.bundle = bundle;
		return this;
	}

	public Bundle getBundle() {
		return bundle;
	}

	/**
	 * Adds one attribute to the params, any value type; toBundle keeps only the types it knows.
	 */
	public AnalyticsEvent addAttribute(String key, Object value) {
		if (this.params == null) {
			this.params = new ArrayMap<>();
		}
		this.params.put(key, value);
		return this;
	}

	public String getLabel() {
		return label;
	}

	public AnalyticsEvent setLabel(String label) {
		this.label = label;
		return this;
	}

	public String getName() {
		return this.name;
	}

	public AnalyticsEvent setName(String name) {
		this.name = name;
		return this;
	}

	/**
	 * Replaces the map by reference; passing null makes toBundle return null until a putParam call
	 * creates a new map.
	 */
	public AnalyticsEvent setParams(Map<String, Object> params) {
		this.params = params;
		return this;
	}

	public AnalyticsEvent putParam(String paramName, Double value) {
		if (this.params == null) {
			this.params = new ArrayMap<>();
		}
		this.params.put(paramName, value);

		return this;
	}

	public Bundle toBundle() {

		// Returns null rather than an empty Bundle when there are no params, so callers must check
		// for null.
		if (this.params == null || this.params.size() == 0) {
			return null;
		}

		Bundle bundle = new Bundle();
		for (String key : this.params.keySet()) {
			Object object = this.params.get(key);
			// A null value or an unlisted type such as Long matches no branch and is dropped; for
			// example, {a: 1L, b: "x"} produces a Bundle that holds only b.
			if (object instanceof Double) {
				Double value = (Double) object;
				bundle.putDouble(key, value);
			} else if (object instanceof String) {
				String value = (String) object;
				bundle.putString(key, value);
			} else if (object instanceof Float) {
				Float value = (Float) object;
				bundle.putFloat(key, value);
			} else if (object instanceof Boolean) {
				Boolean value = (Boolean) object;
				bundle.putBoolean(key, value);
			} else if (object instanceof Integer) {
				Integer value = (Integer) object;
				bundle.putInt(key, value);
			}
		}

		return bundle;
	}

}
