/*
 * Response that carries only the status and message it inherits.
 */
package com.ralvolio.Model;

public class MainShareCountData extends ApiStatus {
}
