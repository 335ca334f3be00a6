/*
 * Holds one search history record: the query text and its creation time as a Long.
 */
package search

data class SearchHistoryEntity(val searchQuery: String, val createdAt: Long)
