package com.renrofen.textme3.api.store.response;

/**
 * Response to a receipt save request.
 * <p>
 * The response carries no content, so it's an empty class.
 */
public class SaveReceiptResponse {
}
