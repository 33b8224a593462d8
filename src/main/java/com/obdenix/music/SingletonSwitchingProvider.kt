package com.obdenix.music

import androidx.collection.`IntIntPair$$ExternalSyntheticOutline0`
import androidx.core.os.HandlerCompat
import androidx.core.view.`DifferentialMotionFlingController$$ExternalSyntheticLambda0`
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.CacheEvictor
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.room.DatabaseConfiguration
import androidx.room.DelegatingOpenHelper
import androidx.room.RoomDatabase
import androidx.room.`RoomDatabase$$ExternalSyntheticLambda2`
import androidx.room.`RoomDatabase$JournalMode`
import androidx.room.RoomOpenDelegate
import androidx.room.TransactionExecutor
import androidx.room.migration.Migration
import androidx.room.support.AutoClosingRoomOpenHelper
import androidx.room.support.PrePackagedCopyOpenHelper
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.tracing.Trace
import coil3.network.`NetworkHeaders$Builder`
import com.obdenix.music.constants.MaxSongCacheSizeKey
import com.obdenix.music.db.InternalDatabase
import com.obdenix.music.db.`InternalDatabase$Companion$build$1`
import com.obdenix.music.db.MIGRATION_1_2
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
import com.obdenix.music.sync.SyncEngine
import com.obdenix.music.utils.ListeningStreakManager
import com.obdenix.music.utils.NetworkConnectivityObserver
import com.obdenix.music.utils.RemoteHistoryMerger
import com.obdenix.music.utils.SyncUtils
import com.obdenix.music.utils.`WebUpdate$parseAndroid$2`
import com.obdenix.music.utils.dataStore
import com.obdenix.music.utils.get
import com.obdenix.music.widget.AuralysWidgetManager
import dagger.internal.DoubleCheck
import dagger.internal.Provider
import io.ktor.util.`Encoder$$ExternalSyntheticBUOutline0`
import java.util.Objects
import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcherImpl
import kotlinx.coroutines.SupervisorJob
import okhttp3.internal.`_UtilJvmKt$$ExternalSyntheticLambda0`
import okio.FileMetadata

/**
 * One provider class for every singleton binding; the id passed in picks the branch of get().
 * Results are cached by the DoubleCheck wrapping each instance, not here, so calling get() on this
 * class directly builds a new object each time.
 */
class `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(
  @JvmField val singletonCImpl: `DaggerApp_HiltComponents_SingletonC$SingletonCImpl`,
  id: Int,
) : Provider<Any?> {
  /**
   * The id is kept as a Byte, so only 0 to 127 round-trip: 18 stays 18, but 200 would become -56
   * and end in the AssertionError branch.
   */
  @JvmField val id: Byte = id.toByte()

  @Suppress("UNCHECKED_CAST")
  override fun `get`(): Any? {
    when (id.toInt()) {
      0 -> {
        // SupervisorJob keeps one failed child from cancelling the rest of the application scope;
        // work runs on Dispatchers.Default.
        return CoroutineScope(SupervisorJob().plus(Dispatchers.Default))
      }
      1 -> {
        val context = singletonCImpl.applicationContextModule.context
        val listeningStreakManagerProvider = singletonCImpl.listeningStreakManagerProvider
        // Lazy access to the streak manager, reusing an existing DoubleCheck
        val streakManager = (if (listeningStreakManagerProvider is DoubleCheck<*>) listeningStreakManagerProvider
            else DoubleCheck(Objects.requireNonNull(listeningStreakManagerProvider))) as DoubleCheck<ListeningStreakManager>
        // The widget manager gets a lazy handle, not the manager, so building it does not yet
        // build ListeningStreakManager or open song.db.
        return AuralysWidgetManager(context, streakManager)
      }
      2 -> {
        val context = singletonCImpl.applicationContextModule.context
        // The first streak manager request forces ids 3 and 4, which build and configure song.db.
        val database = singletonCImpl.provideDatabaseProvider.get() as MusicDatabase
        return ListeningStreakManager(context, database)
      }
      3 -> {
        val database = singletonCImpl.provideInternalDatabaseProvider.get() as InternalDatabase
        return MusicDatabase(database)
      }
      4 -> {
        val context = singletonCImpl.applicationContextModule.context
        // Builds the Room database "song.db" step by step
        if (!"song.db".isBlank()) {
          val callbacks = ArrayList<Any?>()
          val builderTypeConverters = ArrayList<Any?>()
          val migrationContainer = `NetworkHeaders$Builder`(4.toByte())
          val migrationsNotRequiredFrom: MutableSet<Int> = LinkedHashSet()
          val migrationStartAndEndVersions = LinkedHashSet<Int>()
          val builderAutoMigrationSpecs = ArrayList<Any?>()
          val databaseKClass = InternalDatabase::class
          val engine = SyncEngine(context, "song.db")
          val migrations = arrayOf(MIGRATION_1_2, MIGRATION_21_24, MIGRATION_22_24, MIGRATION_24_25)
          // Records every start and end version of the supplied migrations; a version shared by
          // two migrations is stored once.
          for (migration in migrations) {
            migrationStartAndEndVersions.add(migration.startVersion.toInt())
            migrationStartAndEndVersions.add(migration.endVersion.toInt())
          }
          for (migration in migrations.copyOf()) {
            migrationContainer.addMigration(migration)
          }
          // Transactions and queries get separate fixed pools of four threads each; they back the
          // database coroutine scope and transaction context set up below.
          val transactionExecutorService = Executors.newFixedThreadPool(4)
          val queryExecutorService = Executors.newFixedThreadPool(4)
          callbacks.add(`InternalDatabase$Companion$build$1`(context, "song.db"))
          // No version may be both a migration endpoint and listed as not requiring migration. The
          // set is built empty above, so this check can only fail once versions are added to it.
          if (!migrationStartAndEndVersions.isEmpty()) {
            for (version in migrationStartAndEndVersions) {
              if (migrationsNotRequiredFrom.contains(version)) {
                `_UtilJvmKt$$ExternalSyntheticLambda0`.`m$1`(`IntIntPair$$ExternalSyntheticOutline0`.m(version,
                    "Inconsistency detected. A Migration was supplied to addMigration() that has a start or end version equal to a start version supplied to fallbackToDestructiveMigrationFrom(). Start version is: "))
                return null
              }
            }
          }
          val journalMode = `RoomDatabase$JournalMode`.WRITE_AHEAD_LOGGING
          // Arguments are positional; the executors and lists created above are the ones read back
          // from this configuration later on.
          val configuration = DatabaseConfiguration(context, "song.db", engine,
              migrationContainer, callbacks, false, journalMode, queryExecutorService, transactionExecutorService, null,
              false, true, migrationsNotRequiredFrom, null, null, null, builderTypeConverters,
              builderAutoMigrationSpecs, false, null, null)
          val databaseClass = Trace.getJavaClass(databaseKClass)
          val packageName = databaseClass.getPackage()?.name ?: ""
          val canonicalName = databaseClass.canonicalName
          // For com.obdenix.music.db.InternalDatabase with package com.obdenix.music.db this
          // yields "InternalDatabase", so the class loaded is
          // com.obdenix.music.db.InternalDatabase_Impl; a nested Outer.Inner would become
          // Outer_Inner.
          val simpleName = (if (packageName.length != 0) canonicalName.substring(packageName.length + 1) else canonicalName)
              .replace('.', '_')
          val implName = simpleName + "_Impl"
          // The implementation is created through its no-argument constructor; a missing class, an
          // inaccessible constructor or a failed instantiation each becomes a RuntimeException
          // naming the database class.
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
          val database = instance as RoomDatabase
          database.useTempTrackingTable = true
          var delegate: RoomOpenDelegate?
          try {
            // A database without its own open delegate throws NotImplementedError here; that is
            // folded into null and takes the branch below.
            delegate = database.createOpenDelegate()
          } catch (e: NotImplementedError) {
            delegate = null
          }
          if (delegate == null) {
            val openDelegateFactory = `RoomDatabase$$ExternalSyntheticLambda2`(database)
            val legacyTransactionExecute = `WebUpdate$parseAndroid$2`(2, database,
                HandlerCompat::class.java, "compatTransactionCoroutineExecute",
                "compatTransactionCoroutineExecute(Landroidx/room/RoomDatabase;Lkotlin/jvm/functions/Function1;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
                1, 3.toByte())
            FileMetadata(configuration, openDelegateFactory, legacyTransactionExecute)
            throw NullPointerException()
          }
          val transactionExecute = `WebUpdate$parseAndroid$2`(2, database, HandlerCompat::class.java,
              "compatTransactionCoroutineExecute",
              "compatTransactionCoroutineExecute(Landroidx/room/RoomDatabase;Lkotlin/jvm/functions/Function1;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
              1, 4.toByte())
          database.connectionManager = FileMetadata(configuration, delegate, transactionExecute)
          database.internalTracker = database.createInvalidationTracker()

          val autoMigrationSpecMap = LinkedHashMap<KClass<*>, Any?>()
          // Each required spec class must match one provided spec. The search runs from the last
          // index, so when two provided specs match, the later one is used: with matches at 0 and
          // 2, index 2 wins.
          val requiredAutoMigrationSpecClasses = database.getRequiredAutoMigrationSpecClasses()
          val autoMigrationSpecs = configuration.autoMigrationSpecs
          val specCount = autoMigrationSpecs.size
          val usedSpecs = BooleanArray(specCount)
          for (specClass in requiredAutoMigrationSpecClasses as Set<KClass<*>>) {
            var foundIndex = -1
            for (index in autoMigrationSpecs.size - 1 downTo 0) {
              if (specClass.isInstance(autoMigrationSpecs[index])) {
                usedSpecs[index] = true
                foundIndex = index
                break
              }
            }
            if (foundIndex >= 0) {
              autoMigrationSpecMap.put(specClass, autoMigrationSpecs[foundIndex])
              continue
            }
            `_UtilJvmKt$$ExternalSyntheticLambda0`.m("A required auto migration spec (",
                specClass.qualifiedName, ") is missing in the database configuration.")
            return null
          }
          // Every provided spec must have been claimed by some required class; any unclaimed one
          // stops the build. With no provided specs the loop does nothing.
          for (index in autoMigrationSpecs.size - 1 downTo 0) {
            if (index >= specCount || !usedSpecs[index]) {
              `_UtilJvmKt$$ExternalSyntheticLambda0`.`m$1`("Unexpected auto migration specs found. Annotate AutoMigrationSpec implementation with @ProvidedAutoMigrationSpec annotation or remove this spec from the builder.")
              return null
            }
          }
          // An auto migration is added only where no migration is already registered for the same
          // start and end pair, so a hand-written migration from 3 to 4 keeps the automatic 3 to 4
          // out.
          for (migration in database.createAutoMigrations(autoMigrationSpecMap) as List<Migration>) {
            val startVersion = migration.startVersion
            val endVersion = migration.endVersion
            val container = configuration.migrationContainer
            val migrationData = container.data
            val containsMigration: Boolean
            if (migrationData.containsKey(startVersion.toInt())) {
              val targets = migrationData.get(startVersion.toInt()) as Map<Any?, Any?>? ?: emptyMap()
              containsMigration = targets.containsKey(endVersion.toInt())
            } else {
              containsMigration = false
            }
            if (!containsMigration) {
              container.addMigration(migration)
            }
          }

          // Type converters follow the same rules per owning class: the last matching provided
          // instance wins, a missing one stops the build, and any provided converter left unused
          // throws IllegalArgumentException.
          val requiredTypeConverterClasses = database.getRequiredTypeConverterClasses()
          val typeConverters = configuration.typeConverters
          val usedConverters = BooleanArray(typeConverters.size)
          for (entry in requiredTypeConverterClasses.entries) {
            val ownerClass = entry.key as KClass<*>
            for (converterClass in entry.value as List<KClass<*>>) {
              var foundIndex = -1
              for (index in typeConverters.size - 1 downTo 0) {
                if (converterClass.isInstance(typeConverters[index])) {
                  usedConverters[index] = true
                  foundIndex = index
                  break
                }
              }
              if (foundIndex >= 0) {
                database.typeConverters.put(converterClass, typeConverters[foundIndex])
                continue
              }
              `DifferentialMotionFlingController$$ExternalSyntheticLambda0`.`m$1`("A required type converter (",
                  converterClass.qualifiedName, ") for ", ownerClass.qualifiedName,
                  " is missing in the database configuration.")
              return null
            }
          }
          for (index in typeConverters.size - 1 downTo 0) {
            if (!usedConverters[index]) {
              throw IllegalArgumentException("Unexpected type converter " + typeConverters[index]
                  + ". Annotate TypeConverter class with @ProvidedTypeConverter annotation or remove this converter from the builder.")
            }
          }

          database.internalQueryExecutor = configuration.queryExecutor
          val transactionExecutor = configuration.transactionExecutor
          database.internalTransactionExecutor = TransactionExecutor(transactionExecutor)
          // The scope runs on the query executor under a SupervisorJob; adding the transaction
          // dispatcher replaces the query dispatcher in the transaction context while keeping the
          // same job.
          val coroutineScope = CoroutineScope(ExecutorCoroutineDispatcherImpl(database.internalQueryExecutor)
              .plus(SupervisorJob()))
          database.coroutineScope = coroutineScope
          val coroutineContext: CoroutineContext = coroutineScope.coroutineContext
          database.transactionContext = coroutineContext.plus(ExecutorCoroutineDispatcherImpl(database.internalTransactionExecutor))
          database.allowMainThreadQueries = configuration.allowMainThreadQueries

          // Unwraps delegating open helpers down to the wanted helper type
          var prePackagedHelper = database.connectionManager.lastAccessedAtMillis as SupportSQLiteOpenHelper?
          while (prePackagedHelper != null && prePackagedHelper !is PrePackagedCopyOpenHelper) {
            prePackagedHelper = if (prePackagedHelper is DelegatingOpenHelper) prePackagedHelper.delegate else null
          }
          val prePackagedCopyOpenHelper = prePackagedHelper as PrePackagedCopyOpenHelper?
          var autoClosingHelper = database.connectionManager.lastAccessedAtMillis as SupportSQLiteOpenHelper?
          while (autoClosingHelper != null && autoClosingHelper !is AutoClosingRoomOpenHelper) {
            autoClosingHelper = if (autoClosingHelper is DelegatingOpenHelper) autoClosingHelper.delegate else null
          }
          val autoClosingRoomOpenHelper = autoClosingHelper as AutoClosingRoomOpenHelper?
          return database as InternalDatabase
        }
        `_UtilJvmKt$$ExternalSyntheticLambda0`.`m$1`("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder")
        return null
      }
      5 -> {
        val context = singletonCImpl.applicationContextModule.context
        val database = singletonCImpl.provideDatabaseProvider.get() as MusicDatabase
        // Shares the application scope from id 0 with RemoteHistoryMerger (id 16).
        val scope = singletonCImpl.provideApplicationScopeProvider.get() as CoroutineScope
        return LocalMusicScanner(context, database, scope)
      }
      6 -> {
        val context = singletonCImpl.applicationContextModule.context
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
        if (dao == null) {
          `Encoder$$ExternalSyntheticBUOutline0`.m("Cannot return null from a non-@Nullable @Provides method")
        }
        return dao
      }
      9 -> {
        val context = singletonCImpl.applicationContextModule.context
        val database = singletonCImpl.provideDatabaseProvider.get() as MusicDatabase
        // Both caches and this util get the same StandaloneDatabaseProvider from id 10.
        val databaseProvider = singletonCImpl.provideDatabaseProvider2.get() as StandaloneDatabaseProvider
        val downloadCache = singletonCImpl.provideDownloadCacheProvider.get() as SimpleCache
        val playerCache = singletonCImpl.providePlayerCacheProvider.get() as SimpleCache
        return DownloadUtil(context, database, databaseProvider, downloadCache, playerCache)
      }
      10 -> {
        val applicationContext = singletonCImpl.applicationContextModule.context.applicationContext
        return StandaloneDatabaseProvider(applicationContext, "exoplayer_internal.db", null, 1)
      }
      11 -> {
        val context = singletonCImpl.applicationContextModule.context
        val databaseProvider = singletonCImpl.provideDatabaseProvider2.get() as StandaloneDatabaseProvider
        val file = context.filesDir.resolve("download")
        // NoOpCacheEvictor never removes content, so downloads in filesDir/download are never
        // evicted by size.
        val evictor = NoOpCacheEvictor()
        return SimpleCache(file, evictor, databaseProvider)
      }
      12 -> {
        val context = singletonCImpl.applicationContextModule.context
        val databaseProvider = singletonCImpl.provideDatabaseProvider2.get() as StandaloneDatabaseProvider
        // The value is in megabytes: unset gives 1024, a limit of 1024 * 1024 * 1024 =
        // 1,073,741,824 bytes; 512 gives 536,870,912. The first product is Int, so values above
        // 2,097,151 overflow before the Long step. It is read once, when this singleton is first
        // built.
        val maxSongCacheSize = context.dataStore.get(MaxSongCacheSizeKey) ?: 1024
        // -1 keeps the player cache without a size limit
        val evictor: CacheEvictor = if (maxSongCacheSize == -1) NoOpCacheEvictor()
            else LeastRecentlyUsedCacheEvictor(maxSongCacheSize * 1024 * 1024L)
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
        // The client comes from id 15, so the manager and any other user of that binding share one
        // client.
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
      18 -> {
        return EqualizerService()
      }
      else -> throw AssertionError(id.toInt())
    }
  }
}
