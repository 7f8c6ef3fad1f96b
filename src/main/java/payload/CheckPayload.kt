package payload

/**
 * RecyclerView partial-bind payload: set the row's checkbox to value without a full rebind.
 */
class CheckPayload(val value: Boolean)
