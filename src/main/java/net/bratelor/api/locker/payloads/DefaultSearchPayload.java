/*
 * SearchQueryPayload subclass adding no fields, methods or constructors of its own.
 */
package net.bratelor.api.locker.payloads;

public class DefaultSearchPayload extends SearchQueryPayload {
}
