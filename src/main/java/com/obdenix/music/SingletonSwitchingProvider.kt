/*
 * Builds the application's singletons, with one when-branch per id. Each get() runs its branch
 * afresh, and the build-once behaviour comes only from the DoubleCheck wrapping in SingletonCImpl.
 * Branches never construct their dependencies directly but call get() on SingletonCImpl's fields,
 * so requesting the music database (id 3) first builds the Room InternalDatabase (id 4), and the
 * download helper (id 9) also pulls in ids 3, 10, 11 and 12. No branch here depends on itself
 * through another, and the widget manager reaches the streak manager only through a Lazy. An id
 * with no branch ends in AssertionError.
 */
package com.obdenix.music

import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.CacheEvictor
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.room.DatabaseConfiguration
import androidx.room.RoomDatabase
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import com.obdenix.music.constants.MaxSongCacheSizeKey
import com.obdenix.music.db.InternalDatabase
import com.obdenix.music.db.MIGRATION_21_24
import com.obdenix.music.db.MIGRATION_22_24
import com.obdenix.music.db.MIGRATION_24_25
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.eq.EqualizerService
import com.obdenix.music.eq.data.EQProfileRepository
import com.obdenix.music.listentogether.ListenTogetherClient
import com.obdenix.music.listentogether.ListenTogetherManager
import com.obdenix.music.local.LocalMusicScanner
import com.obdenix.music.lyrics.LyricsHelper
import com.obdenix.music.playback.DownloadUtil
import com.obdenix.music.utils.ListeningStreakManager
import com.obdenix.music.utils.NetworkConnectivityObserver
import com.obdenix.music.utils.RemoteHistoryMerger
import com.obdenix.music.utils.SyncUtils
import com.obdenix.music.utils.dataStore
import com.obdenix.music.utils.get
import com.obdenix.music.widget.AuralysWidgetManager
import dagger.internal.DoubleCheck
import dagger.internal.Provider
import java.util.Objects
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Holds only the graph and an id; all cached state lives in SingletonCImpl's DoubleCheck fields.
 */
class `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(
  @JvmField val singletonCImpl: `DaggerApp_HiltComponents_SingletonC$SingletonCImpl`,
  id: Int,
) : Provider<Any?> {
  /**
   * Storing the id as a Byte keeps 0 through 18 unchanged. An id above 127 would wrap, so
   * 200.toByte() is -56 and would fall to the else branch.
   */
  @JvmField val id: Byte = id.toByte()

  @Suppress("UNCHECKED_CAST")
  override fun `get`(): Any? {
    when (id.toInt()) {
      // SupervisorJob keeps one failed child from cancelling its siblings, and work started in
      // this scope runs on Dispatchers.Default unless the caller switches.
      0 -> {
        return CoroutineScope(SupervisorJob().plus(Dispatchers.Default))
      }
      1 -> {
        val context = singletonCImpl.applicationContextModule.context
        // Only the provider is passed on. Building the widget manager therefore does not create
        // the streak manager (id 2) or the database it needs until the first Lazy.get().
        val listeningStreakManagerProvider = singletonCImpl.listeningStreakManagerProvider
        // Lazy access to the streak manager, reusing an existing DoubleCheck
        val streakManager = DoubleCheck.lazy(listeningStreakManagerProvider) as dagger.Lazy<ListeningStreakManager>
        return AuralysWidgetManager(context, streakManager)
      }
      2 -> {
        val context = singletonCImpl.applicationContextModule.context
        // Pulls id 3, so the first streak manager request also builds the database chain.
        val database = singletonCImpl.provideDatabaseProvider.get() as MusicDatabase
        return ListeningStreakManager(context, database)
      }
      3 -> {
        // MusicDatabase wraps the single InternalDatabase, so ids 3 and 8 both reach the same Room
        // instance.
        val database = singletonCImpl.provideInternalDatabaseProvider.get() as InternalDatabase
        return MusicDatabase(database)
      }
      4 -> {
        val context = singletonCImpl.applicationContextModule.context
        // Builds the Room database "song.db" step by step
        if (!"song.db".isBlank()) {
          // No callbacks, type converters or auto-migration specs are registered; these
          // collections stay empty and go into the configuration as they are.
          val callbacks = ArrayList<RoomDatabase.Callback>()
          val builderTypeConverters = ArrayList<Any>()
          val migrationContainer = RoomDatabase.MigrationContainer()
          val migrationsNotRequiredFrom: MutableSet<Int> = LinkedHashSet()
          val migrationStartAndEndVersions = LinkedHashSet<Int>()
          val builderAutoMigrationSpecs = ArrayList<AutoMigrationSpec>()
          val databaseKClass = InternalDatabase::class
          val engine = FrameworkSQLiteOpenHelperFactory()
          val migrations = arrayOf(MIGRATION_21_24, MIGRATION_22_24, MIGRATION_24_25)
          // Collects every start and end version so the check below can compare them with
          // migrationsNotRequiredFrom.
          for (migration in migrations) {
            migrationStartAndEndVersions.add(migration.startVersion)
            migrationStartAndEndVersions.add(migration.endVersion)
          }
          // Registers each migration with the container that Room consults when the stored schema
          // version differs from the current one.
          for (migration in migrations.copyOf()) {
            migrationContainer.addMigration(migration)
          }
          // Two separate pools of four threads each, passed in the query and transaction executor
          // slots. They are created on every run of this branch, and the DoubleCheck wrapper
          // limits that to once.
          val transactionExecutorService = Executors.newFixedThreadPool(4)
          val queryExecutorService = Executors.newFixedThreadPool(4)
          // migrationsNotRequiredFrom is left empty, so this loop finds no match. Putting a
          // version in it that a migration also starts or ends at would make it throw.
          if (!migrationStartAndEndVersions.isEmpty()) {
            for (version in migrationStartAndEndVersions) {
              if (migrationsNotRequiredFrom.contains(version)) {
                throw IllegalArgumentException("Inconsistency detected. A Migration was supplied to addMigration() that has a start or end version equal to a start version supplied to fallbackToDestructiveMigrationFrom(). Start version is: " + version)
              }
            }
          }
          // Write-ahead logging lets reads run while a write is in progress, which fits the
          // four-thread query pool.
          val journalMode = RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING
          // The arguments are positional, so each boolean and null takes its meaning from its slot
          // in Room's DatabaseConfiguration constructor.
          val configuration = DatabaseConfiguration(context, "song.db", engine,
              migrationContainer, callbacks, false, journalMode, queryExecutorService, transactionExecutorService, null,
              false, true, migrationsNotRequiredFrom, null, null, null, null, builderTypeConverters,
              builderAutoMigrationSpecs, false, null, null)
          val databaseClass = databaseKClass.java
          val packageName = databaseClass.getPackage()?.name ?: ""
          val canonicalName = databaseClass.canonicalName
          // For com.obdenix.music.db.InternalDatabase with package com.obdenix.music.db this
          // yields "InternalDatabase", so the class loaded is
          // com.obdenix.music.db.InternalDatabase_Impl; a nested Outer.Inner would become
          // Outer_Inner.
          val simpleName = (if (packageName.length != 0) canonicalName.substring(packageName.length + 1) else canonicalName)
              .replace('.', '_')
          val implName = simpleName + "_Impl"
          // Loads the class with initialization and calls its no-argument constructor.
          // NoSuchMethodException and InvocationTargetException are not among the catches and
          // propagate as they are.
          val instance = try {
            val implClass = Class.forName(if (packageName.length == 0) implName else packageName + "." + implName, true,
                databaseClass.classLoader)
            implClass.getDeclaredConstructor().newInstance()
          } catch (e: ClassNotFoundException) {
            throw RuntimeException("Cannot find implementation for " + databaseClass.canonicalName + ". " + implName
                + " does not exist. Is Room annotation processor correctly configured?", e)
          } catch (e: IllegalAccessException) {
            throw RuntimeException("Cannot access the constructor " + databaseClass.canonicalName, e)
          } catch (e: InstantiationException) {
            throw RuntimeException("Failed to create an instance of " + databaseClass.canonicalName, e)
          }
          // The reflective instance is typed Any, so it is cast to RoomDatabase for init and then
          // to InternalDatabase for callers.
          val database = instance as RoomDatabase
          // Room's own init: open delegate, connection manager, invalidation tracker, auto migrations,
          // type converters and the executors read back from the configuration.
          database.init(configuration)
          return database as InternalDatabase
        }
        throw IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder")
      }
      5 -> {
        val context = singletonCImpl.applicationContextModule.context
        val database = singletonCImpl.provideDatabaseProvider.get() as MusicDatabase
        // Shares the id 0 scope with RemoteHistoryMerger (id 16), so both receive the same
        // SupervisorJob-backed scope.
        val scope = singletonCImpl.provideApplicationScopeProvider.get() as CoroutineScope
        return LocalMusicScanner(context, database, scope)
      }
      6 -> {
        val context = singletonCImpl.applicationContextModule.context
        // The observer comes from id 7, so LyricsHelper and every ViewModel given an observer hold
        // the same NetworkConnectivityObserver.
        val observer = singletonCImpl.provideNetworkConnectivityObserverProvider.get() as NetworkConnectivityObserver
        val database = singletonCImpl.provideDatabaseProvider.get() as MusicDatabase
        return LyricsHelper(context, observer, database)
      }
      7 -> {
        val context = singletonCImpl.applicationContextModule.context
        return NetworkConnectivityObserver(context)
      }
      8 -> {
        val database = singletonCImpl.provideInternalDatabaseProvider.get() as InternalDatabase
        val dao = database.dao
        // A null dao throws NullPointerException with this message instead of being returned.
        if (dao == null) {
          throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
        return dao
      }
      9 -> {
        val context = singletonCImpl.applicationContextModule.context
        val database = singletonCImpl.provideDatabaseProvider.get() as MusicDatabase
        val databaseProvider = singletonCImpl.provideDatabaseProvider2.get() as StandaloneDatabaseProvider
        val downloadCache = singletonCImpl.provideDownloadCacheProvider.get() as SimpleCache
        val playerCache = singletonCImpl.providePlayerCacheProvider.get() as SimpleCache
        // The player cache passed here is the same SimpleCache object that CachePlaylistViewModel
        // receives.
        return DownloadUtil(context, database, databaseProvider, downloadCache, playerCache)
      }
      10 -> {
        val applicationContext = singletonCImpl.applicationContextModule.context.applicationContext
        return StandaloneDatabaseProvider(applicationContext)
      }
      11 -> {
        val context = singletonCImpl.applicationContextModule.context
        val databaseProvider = singletonCImpl.provideDatabaseProvider2.get() as StandaloneDatabaseProvider
        // Downloads live under filesDir/download, and NoOpCacheEvictor never removes entries, so
        // this cache only shrinks when its entries are removed explicitly.
        val file = context.filesDir.resolve("download")
        val evictor = NoOpCacheEvictor()
        return SimpleCache(file, evictor, databaseProvider)
      }
      12 -> {
        val context = singletonCImpl.applicationContextModule.context
        val databaseProvider = singletonCImpl.provideDatabaseProvider2.get() as StandaloneDatabaseProvider
        // A missing preference gives 1024, which sets the LRU limit to 1024 * 1024 * 1024 =
        // 1,073,741,824 bytes, while a stored 512 gives 536,870,912. The value is read only when
        // the cache is built, so a later change applies only to a new graph.
        val maxSongCacheSize = context.dataStore.get(MaxSongCacheSizeKey) ?: 1024
        // -1 keeps the player cache without a size limit
        val evictor: CacheEvictor = if (maxSongCacheSize == -1) NoOpCacheEvictor()
            else LeastRecentlyUsedCacheEvictor(maxSongCacheSize * 1024 * 1024L)
        // This uses a different folder from the download cache, since each SimpleCache needs a
        // folder of its own.
        val file = context.filesDir.resolve("exoplayer")
        return SimpleCache(file, evictor, databaseProvider)
      }
      13 -> {
        val context = singletonCImpl.applicationContextModule.context
        val database = singletonCImpl.provideDatabaseProvider.get() as MusicDatabase
        return SyncUtils(context, database)
      }
      14 -> {
        val context = singletonCImpl.applicationContextModule.context
        val client = singletonCImpl.provideListenTogetherClientProvider.get() as ListenTogetherClient
        return ListenTogetherManager(client, context)
      }
      15 -> {
        val context = singletonCImpl.applicationContextModule.context
        return ListenTogetherClient(context)
      }
      16 -> {
        val context = singletonCImpl.applicationContextModule.context
        val database = singletonCImpl.provideDatabaseProvider.get() as MusicDatabase
        val scope = singletonCImpl.provideApplicationScopeProvider.get() as CoroutineScope
        return RemoteHistoryMerger(context, database, scope)
      }
      17 -> {
        val context = singletonCImpl.applicationContextModule.context
        return EQProfileRepository(context)
      }
      // Built with no arguments, and the EQ ViewModel receives this single instance.
      18 -> {
        return EqualizerService()
      }
      else -> throw AssertionError(id.toInt())
    }
  }
}
