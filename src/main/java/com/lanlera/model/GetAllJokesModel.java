package com.lanlera.model;

import java.util.ArrayList;

/** One joke of the web service's answer, or the answer itself holding the list of jokes. */
public class GetAllJokesModel {
	/**
	 * The id has no getter, so the store keeps its own row numbers, not the service's ids.
	 */
	private Integer id;
	private String joke_name;
	private String joke_description;
	private ArrayList<GetAllJokesModel> arrayList;

	public void setId(Integer id) {
		this.id = id;
	}

	public String getJoke_name() {
		return joke_name;
	}

	public void setJoke_name(String joke_name) {
		this.joke_name = joke_name;
	}

	public String getJoke_description() {
		return joke_description;
	}

	public void setJoke_description(String joke_description) {
		this.joke_description = joke_description;
	}

	public ArrayList<GetAllJokesModel> getArrayList() {
		return arrayList;
	}

	public void setArrayList(ArrayList<GetAllJokesModel> arrayList) {
		this.arrayList = arrayList;
	}
}
