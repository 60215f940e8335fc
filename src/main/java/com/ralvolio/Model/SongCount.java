/*
 * A response type that adds nothing to what ApiStatus holds.
 */
package com.ralvolio.Model;

public class SongCount extends ApiStatus {
}
