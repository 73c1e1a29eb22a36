/*
 * Wraps an account identifier string, set once at construction and exposed read-only.
 */
package br.com.telnelin.mpos.model.request;

public class MoipAccountRequest {
	private final String id;

	public MoipAccountRequest(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
