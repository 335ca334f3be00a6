/*
 * Forwards the repository's flow unchanged; ordering, updates and threading all belong to the
 * repository.
 */
package history

import com.elmelix.meesthome.data.repository.SearchHistoryRepositoryImpl
import kotlinx.coroutines.flow.Flow

/**
 * The track screen's search history, newest query first.
 */
class ParcelHistoryMapper(private val searchHistoryRepository: SearchHistoryRepositoryImpl) {

    fun observe(): Flow<List<String>> = searchHistoryRepository.observe()
}
