/*
 * Compound (category) selector of the framework. a_2 is its selection listener: a(firstId,
 * secondId, name) when an entry is picked, with null for an id the pick does not set, and a()
 * when the selector closes.
 */
package com.norrolio.arad.widget.compoundselector;

public class a {

	public interface a_2 {
		void a(String firstId, String secondId, String name);

		void a();
	}
}
