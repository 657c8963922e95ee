/*
 * Name and phone number of an invitee; two invitees are equal when their numbers match.
 */
package com.syradex.jalsalia.newmodel;

/** Someone invited by SMS. */
public class Invitee {

	private String name;
	private final String number;

	public Invitee(String number) {
		this.number = number;
	}

	public Invitee(String name, String number) {
		this.name = name;
		this.number = number;
	}

	public String getName() {
		return name;
	}

	public String getNumber() {
		return number;
	}

	@Override
	public boolean equals(Object o) {
		// The name is ignored, and an invitee with a null number equals only itself.
		return o == this || (o instanceof Invitee && number != null && number.equals(((Invitee) o).number));
	}

	@Override
	public int hashCode() {
		return number == null ? 0 : number.hashCode();
	}
}
