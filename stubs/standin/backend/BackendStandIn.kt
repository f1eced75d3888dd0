// Stand-in for the app's backend REST API and its feature-flag service: a small local HTTP server on 127.0.0.1 with state in memory.
package standin.backend

/*
 * Routes chosen here for calls whose path the first commit does not give (app.network.api.AuthRepository):
 *   POST   users/auth/login            {email,password}       -> tokens + user (AuthorizedResponse)
 *   POST   users/auth/sign-up          {email,firstName,lastName,password,deviceID} -> a new user, tokens + user
 *   POST   users/auth/social           {firebaseToken}        -> tokens + user for the outside sign-in's token (new user on first use)
 *   PUT    users/auth/change-password  {deviceID,userID,oldPassword,password} -> the password is changed (oldPassword checked when given)
 *   POST   users/auth/logout                                  -> the access token is revoked (an unknown one is accepted too)
 *   POST   users/auth/forgot-password  {emailID}              -> a reset is recorded for a known email
 *   GET    users/auth/email-exists?email=                     -> {exists}, a taken address with a message that says so
 *   GET    users/my-profile                                   -> MyProfileResponse
 *   PUT    users/my-profile            {vehicles:[{make,model}]} -> stores the vehicles, returns the profile
 *   DELETE users/my-profile                                   -> the user and its tokens are removed
 *   GET    payments/unpaid-billings                           -> {hasUnpaidBillings}: any of the user's sessions whose payment failed
 * Base URL the app is pointed at: http://127.0.0.1:<port>/api/  (relative paths resolve under it,
 * "/api/..." paths from the root). Feature flags: base URL http://127.0.0.1:<port>/api/v1/ (flags/, identities/).
 * Every backend reply is the app's envelope {success, responseCode, responseData, message:[{msg}]}.
 */

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.ByteBuffer
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class BackendStandIn(port: Int = 0) {

    class User(
        val userId: String, var email: String, var password: String, var firstName: String, var lastName: String,
        var phone: String = "", var userType: Int = 0, val vehicles: MutableList<Map<String, String>> = mutableListOf(),
    )

    private class Reply(val code: Int, val data: Any?, val message: String? = null, val raw: ByteArray? = null)

    private val gson = Gson()
    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    // State
    val users = ConcurrentHashMap<String, User>()              // by userId
    val accessTokens = ConcurrentHashMap<String, String>()     // token -> userId
    val refreshTokens = ConcurrentHashMap<String, String>()    // token -> userId
    val otps = ConcurrentHashMap<String, String>()             // phone -> code
    val otpPhones = ConcurrentHashMap<String, String>()        // userId -> phone of the user's last code request
    val passwordResets = CopyOnWriteArrayList<String>()
    val socialIdentities = ConcurrentHashMap<String, String>() // outside sign-in token -> email (unknown tokens get an email of their own)
    val cards = ConcurrentHashMap<String, MutableList<JsonObject>>()   // userId -> cards
    val subscriptions = ConcurrentHashMap<String, String>()    // userId -> plan name
    val subscriptionPeriodEnds = ConcurrentHashMap<String, Long>() // userId -> end of the paid period (ms)
    val cancelledSubscriptions: MutableSet<String> = ConcurrentHashMap.newKeySet() // userIds whose plan is cancelled (it stays until its period ends)
    val planPrices = ConcurrentHashMap<String, List<Map<String, Any>>>() // plan name -> prices [{amount (cents), period}]
    val planBenefits = ConcurrentHashMap<String, List<Map<String, String>>>() // plan name -> benefits [{title, description}]
    val chargers = ConcurrentHashMap<String, JsonObject>()     // chargerId -> {chargerId,name,locationId,perUnit,unit,accessToken}
    val sessions = CopyOnWriteArrayList<JsonObject>()
    val ledgers = CopyOnWriteArrayList<JsonElement>()
    val logs = CopyOnWriteArrayList<JsonElement>()
    val quickReports = CopyOnWriteArrayList<JsonElement>()
    val feedback = CopyOnWriteArrayList<ByteArray>()          // multipart bodies of POST feedback
    val energyUsage = CopyOnWriteArrayList<JsonElement>()
    val firmwareFiles = ConcurrentHashMap<String, ByteArray>() // artifactId -> bytes
    val schedules = ConcurrentHashMap<String, ByteArray>()     // chargerId -> its charging schedule (8 zero bytes until set)
    val pendingFirmware = ConcurrentHashMap<String, String>()  // chargerId -> artifactId waiting for that charger
    val artifactVersions = ConcurrentHashMap<String, Pair<String, Int>>() // artifactId -> (its version, its OTA protocol)
    val unavailableChargers = ConcurrentHashMap<String, MutableMap<String, Int>>() // userId -> (chargerId -> reason code) closed to that user
    val unavailableReasons = ConcurrentHashMap<Int, Pair<String, String>>() // reason code -> (title, message)
    val locationKeys = ConcurrentHashMap<String, String>()     // locationId -> its public key (hex), made on first ask
    val locations = ConcurrentHashMap<String, JsonObject>()    // locationId -> location
    val userLocations = ConcurrentHashMap<String, MutableList<String>>() // userId -> locationIds
    val powerGridConfigs = ConcurrentHashMap<String, JsonElement>()
    val meshConfigs = ConcurrentHashMap<String, JsonElement>()
    val meshTestData = CopyOnWriteArrayList<JsonElement>()
    val transactions = ConcurrentHashMap<String, MutableList<JsonObject>>() // userId -> transactions
    val pushTokens = ConcurrentHashMap<String, String>()       // userId -> push token
    val uploads = ConcurrentHashMap<String, ByteArray>()       // upload key -> body
    val flags = ConcurrentHashMap<String, Pair<Boolean, String?>>() // feature name -> (enabled, value)
    val stripeTokens = ConcurrentHashMap<String, JsonObject>()  // payment provider card token id -> its card
    @Volatile var failRefresh = false

    val port: Int get() = server.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port/api/"
    val flagsBaseUrl: String get() = "http://127.0.0.1:$port/api/v1/"
    val stripeBaseUrl: String get() = "http://127.0.0.1:$port/stripe/"  // the payment provider's API (POST v1/tokens)

    init {
        server.createContext("/") { exchange -> handle(exchange) }
    }

    fun start(): BackendStandIn { server.start(); return this }
    fun stop() = server.stop(0)

    /** Adds a user that can sign in with [email] and [password]; returns it. */
    fun addUser(email: String, password: String, firstName: String = "Test", lastName: String = "Driver", userType: Int = 0): User =
        User(UUID.randomUUID().toString(), email, password, firstName, lastName, userType = userType).also { users[it.userId] = it }

    /** Issues a token pair for [userId], as a login does. */
    fun issueTokens(userId: String): Pair<String, String> {
        val access = "a" + UUID.randomUUID().toString().replace("-", "")
        val refresh = "r" + UUID.randomUUID().toString().replace("-", "")
        accessTokens[access] = userId
        refreshTokens[refresh] = userId
        return access to refresh
    }

    /** A charger at [locationId] priced [perUnit] per [unit] ("PER_KWH" or "PER_HOUR"). */
    fun addCharger(chargerId: String, name: String, locationId: String = "loc-1", perUnit: Double = 0.0, unit: String = "PER_KWH") {
        chargers[chargerId] = JsonObject().apply {
            addProperty("chargerId", chargerId); addProperty("name", name); addProperty("locationId", locationId)
            addProperty("perUnit", perUnit); addProperty("unit", unit)
        }
    }

    // ---------------------------------------------------------------- dispatch

    private fun handle(exchange: HttpExchange) {
        val reply = try {
            route(exchange)
        } catch (e: Exception) {
            Reply(500, null, e.message ?: e.toString())
        }
        val bytes = reply.raw ?: gson.toJson(envelope(reply)).toByteArray()
        exchange.responseHeaders.add("Content-Type", if (reply.raw != null) "application/octet-stream" else "application/json")
        exchange.sendResponseHeaders(reply.code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun envelope(reply: Reply): Map<String, Any?> = mapOf(
        "success" to (reply.code in 200..299),
        "responseCode" to reply.code,
        "responseData" to reply.data,
        "message" to listOf(mapOf("msg" to (reply.message ?: if (reply.code in 200..299) "OK" else "Error"))),
    )

    private fun ok(data: Any? = null) = Reply(200, data)
    private fun fail(code: Int, message: String) = Reply(code, null, message)

    private fun route(exchange: HttpExchange): Reply {
        val method = exchange.requestMethod
        val path = exchange.requestURI.path.removePrefix("/api/").trimEnd('/')
        val query = parseQuery(exchange.requestURI.rawQuery)
        val bodyBytes = exchange.requestBody.readBytes()
        val body: JsonObject = try {
            JsonParser.parseString(String(bodyBytes)).takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
        } catch (e: Exception) {
            JsonObject()
        }
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim().orEmpty()
        val userId = accessTokens[token]
        val seg = path.split("/")

        // The payment provider's token API (its own form-encoded request and plain JSON reply, no envelope)
        if (method == "POST" && path == "/stripe/v1/tokens") return cardToken(parseQuery(String(bodyBytes)))

        // Routes open without a token
        when {
            method == "POST" && path == "users/auth/login" -> return login(body)
            method == "POST" && path == "users/auth/refresh-token" -> return refresh(body)
            method == "POST" && path == "users/auth/sign-up" -> {
                val email = body.str("email")
                if (email.isBlank() || body.str("password").isBlank()) return fail(400, "Email and password required")
                if (users.values.any { it.email == email }) return fail(409, "Email already registered")
                // An account made in the app is a driver's (user type 1, one LogInUseCase lets in).
                val user = addUser(email, body.str("password"), body.str("firstName"), body.str("lastName"), userType = 1)
                return authorized(user)
            }
            method == "POST" && path == "users/auth/social" -> {
                val socialToken = body.str("firebaseToken")
                if (socialToken.isBlank()) return fail(400, "Token required")
                // A sign-in service ID token ("fb." + the address, base64url) names its account, as the real backend learns it on verifying the token.
                val fromToken = socialToken.takeIf { it.startsWith("fb.") }?.let { runCatching { String(Base64.getUrlDecoder().decode(it.removePrefix("fb."))) }.getOrNull() }
                val email = fromToken ?: socialIdentities.getOrPut(socialToken) { "social-${Integer.toHexString(socialToken.hashCode())}@example.com" }
                val user = users.values.firstOrNull { it.email == email } ?: addUser(email, "", "", "", userType = 1)
                return authorized(user)
            }
            method == "POST" && path == "users/auth/forgot-password" -> {
                val email = body.str("emailID").ifEmpty { body.str("email") }  // the app sends {emailID, roleTitle}
                if (users.values.none { it.email == email }) return fail(404, "Unknown email")
                passwordResets.add(email); return ok(mapOf("emailID" to email))  // non-null data: the app's use case treats null data as a refusal
            }
            // A logout revokes the token it carries, if still known; an expired one logs out too.
            method == "POST" && path == "users/auth/logout" -> { accessTokens.remove(token); return ok() }
            method == "GET" && path == "users/auth/email-exists" -> {
                // Sign-up shows the message of a taken address as its error.
                val exists = users.values.any { it.email == query["email"] }
                return Reply(200, mapOf("exists" to exists), if (exists) "An account with this e-mail address already exists" else null)
            }
            method == "POST" && path == "otp/login/request" -> {
                val phone = body.str("phone").ifEmpty { body.str("phoneNumber") }
                // A log-in (no one signed in) asks a code for a number some user has; a signed-in user asks one for a phone of their own.
                if (userId == null && users.values.none { it.phone == phone }) return fail(404, "No account has this phone number")
                return requestOtp(phone).also { if (userId != null && it.code == 200) otpPhones[userId] = phone }
            }
            method == "POST" && path == "otp/login/verify" -> {
                val phone = body.str("phone").ifEmpty { body.str("phoneNumber") }
                if (otps[phone] == null || otps[phone] != body.str("code").ifEmpty { body.str("otp") }) return fail(400, "Wrong code")
                // The user with this phone, or (sign-up) the one who asked this phone's code: the phone becomes theirs.
                val user = users.values.firstOrNull { it.phone == phone }
                    ?: otpPhones.entries.firstOrNull { it.value == phone }?.let { users[it.key] }?.also { it.phone = phone }
                    ?: return fail(404, "Unknown phone")
                return authorized(user)
            }
            method == "GET" && path == "v1/flags" ->
                return Reply(200, null, raw = gson.toJson(flagList()).toByteArray())
            method == "GET" && path == "v1/identities" ->
                return Reply(200, null, raw = gson.toJson(mapOf("flags" to flagList(), "traits" to emptyList<Any>())).toByteArray())
            method == "POST" && seg.size == 2 && seg[0] == "uploads" -> {
                uploads[seg[1]] = bodyBytes; return Reply(204, null, raw = ByteArray(0))
            }
        }
        if (userId == null) return fail(401, "Unauthorized")
        val user = users[userId] ?: return fail(401, "Unauthorized")

        return when {
            method == "PUT" && path == "users/auth/change-password" -> {
                val old = body.get("oldPassword")?.takeIf { !it.isJsonNull }?.asString
                if (old != null && old != user.password) fail(400, "Wrong current password")
                else if (body.str("password").isBlank()) fail(400, "Password required")
                else { user.password = body.str("password"); Reply(200, null, "Password changed") }
            }
            method == "GET" && path == "users/my-profile" -> ok(profile(user))
            method == "PUT" && path == "users/my-profile" -> {
                body.getAsJsonArray("vehicles")?.let { array ->
                    user.vehicles.clear()
                    array.forEach { v -> user.vehicles.add(mapOf("make" to v.asJsonObject.str("make"), "model" to v.asJsonObject.str("model"))) }
                }
                ok(profile(user))
            }
            method == "DELETE" && path == "users/my-profile" -> {
                users.remove(userId); accessTokens.values.removeAll { it == userId }; refreshTokens.values.removeAll { it == userId }
                ok(mapOf("userId" to userId))  // non-null data: the app's use case treats null data as a refusal
            }
            method == "GET" && path == "payments/unpaid-billings" -> ok(mapOf("hasUnpaidBillings" to (transactions[userId] ?: emptyList<JsonObject>()).any { it.str("status") == "PAYMENT-FAILED" }))
            method == "GET" && path == "users/cognito-tokens" -> ok(mapOf(
                "cognitoConfig" to mapOf("region" to "local", "identityPoolId" to "local"),
                "openIdToken" to mapOf("identityId" to "local:$userId", "token" to UUID.randomUUID().toString()),
            ))
            method == "POST" && path == "otp/request" ->
                requestOtp(body.str("phone").ifEmpty { body.str("phoneNumber") }).also { if (it.code == 200) otpPhones[userId] = body.str("phone").ifEmpty { body.str("phoneNumber") } }
            method == "POST" && path == "otp/verify" -> {
                // The app sends only {otp}: the phone is the one this user last asked a code for.
                val phone = body.str("phone").ifEmpty { body.str("phoneNumber") }.ifEmpty { otpPhones[userId].orEmpty() }
                if (otps[phone] == null || otps[phone] != body.str("code").ifEmpty { body.str("otp") }) fail(400, "Wrong code")
                else { user.phone = phone; ok(mapOf("phone" to phone)) }  // non-null data: the app's use case treats null data as a refusal
            }
            method == "POST" && path == "notifications/register-token" -> { pushTokens[userId] = body.str("token").ifEmpty { body.toString() }; ok() }

            // Offline NFC data
            method == "GET" && path == "offline/nfc/user-tokens" -> ok(mapOf(
                "tokens" to chargers.values.filter { unavailableChargers[userId]?.containsKey(it.str("chargerId")) != true }.map { c ->
                    mapOf("chargerId" to c.str("chargerId"), "payload" to chargerToken(userId, c.str("chargerId")),
                        "access" to 2, "manufacturer" to false)
                },
                "expiresAt" to System.currentTimeMillis() / 1000 + 7 * 24 * 3600,
                "pendingPayments" to null, "unavailableChargers" to (unavailableChargers[userId] ?: emptyMap<String, Int>()),
                "unavailableReasons" to unavailableReasons.map { (code, r) -> mapOf("code" to code, "title" to r.first, "message" to r.second) },
            ))
            method == "GET" && path == "offline/nfc/schedules" -> ok(mapOf(
                "issuedAt" to System.currentTimeMillis() / 1000,
                "chargers" to chargers.values.map { c ->
                    mapOf("chargerId" to c.str("chargerId"), "chargerName" to c.str("name"), "locationName" to locations[c.str("locationId")]?.str("name").orEmpty(),
                        "schedule" to Base64.getEncoder().encodeToString(schedules[c.str("chargerId")] ?: ByteArray(8)), "access" to 2, "renvoTra" to 0.0, "isFreeCharge" to false)
                },
                "renvoTraExemptionScenarios" to mapOf("sessionDurationLessThan" to 180),
            ))
            method == "GET" && path == "offline/nfc/sessions/missing" -> ok(mapOf("chargers" to emptyList<Any>()))
            method == "POST" && path == "offline/sessions" -> {
                // Each ledger record (the charger's session results: start and stop in seconds, energy in kWh at byte 48) gives its energy to the charger's transaction whose times it overlaps.
                ledgers.add(body); body.getAsJsonArray("sessions")?.map { ByteBuffer.wrap(Base64.getMimeDecoder().decode(it.asString)) }?.forEach { record ->
                    transactions.values.flatten().firstOrNull { it.str("chargerId") == body.str("chargerId") && it.getAsJsonObject("session").let { s ->
                        s.get("chargingStartedAt").asLong <= record.getDouble(8) * 1000 && s.get("chargingEndedAt").asLong >= record.getDouble(0) * 1000 } }
                        ?.let { it.getAsJsonObject("session").addProperty("kwhConsumed", record.getDouble(48)); priced(it) }
                }
                ok()
            }
            method == "POST" && path == "offline/logs" -> { logs.add(body); ok() }
            method == "POST" && path == "offline/charger-keys/finish-charger-setup" -> {
                val chargerId = body.str("chargerId")
                chargers.getOrPut(chargerId) { JsonObject().apply { addProperty("chargerId", chargerId); addProperty("name", chargerId) } }
                ok(mapOf("chargerId" to chargerId, "userToken" to chargerToken(userId, chargerId)))
            }

            // Chargers
            method == "POST" && seg.size == 3 && seg[0] == "chargers" && seg[2] == "rename" -> {
                val c = chargers[seg[1]] ?: return fail(404, "Unknown charger"); c.addProperty("name", body.str("name")); ok()
            }
            method == "GET" && seg.size == 4 && seg[0] == "chargers" && seg[2] == "photo" && seg[3] == "url" -> ok(mapOf(
                "url" to "http://127.0.0.1:$port/api/uploads/photo-${seg[1]}",
                "fields" to listOf(mapOf("key" to "key", "value" to "photo-${seg[1]}")),
            ))
            method == "POST" && path == "chargers/move" -> {
                val chargerId = body.str("chargerId")
                val c = chargers.getOrPut(chargerId) { JsonObject().apply { addProperty("chargerId", chargerId) } }
                c.addProperty("locationId", body.str("locationId")); if (body.has("name")) c.addProperty("name", body.str("name"))
                ok(mapOf("userToken" to chargerToken(userId, chargerId), "schedule" to Base64.getEncoder().encodeToString(schedules[chargerId] ?: ByteArray(8))))
            }
            method == "GET" && path == "v2/chargers/tested-chargers" -> ok(mapOf("locations" to emptyList<Any>()))
            method == "GET" && path == "chargers/v2/admin/setup" -> ok(mapOf("locations" to chargers.values.groupBy { it.str("locationId") }.map { (loc, list) ->
                mapOf("locationId" to loc, "publicKey" to locationKeys.getOrPut(loc) { UUID.randomUUID().toString().replace("-", "") },
                    "chargers" to list.map { mapOf("name" to it.str("name"), "chargerId" to it.str("chargerId"), "initiated" to true) }) }))
            method == "POST" && path == "chargers/save-quick-report" -> { quickReports.add(body); ok() }
            method == "POST" && path == "feedback" -> { feedback.add(bodyBytes); ok() }
            method == "GET" && path == "chargers/v2/firmware-versions/pending" -> ok(mapOf(
                "chargers" to pendingFirmware.map { (chargerId, artifactId) -> mapOf("chargerId" to chargerId, "artifactId" to artifactId, "manifest" to null, "addedOn" to System.currentTimeMillis()) },
                "artifacts" to firmwareFiles.keys.map { mapOf("artifactId" to it, "version" to artifactVersions[it]?.first, "versionId" to it, "otaProtocol" to artifactVersions[it]?.second) }))
            method == "GET" && path == "chargers/v2/firmware-versions/download" ->
                firmwareFiles[query["artifactId"]]?.let { Reply(200, null, raw = it) } ?: fail(404, "Unknown artifact")

            // Sessions, energy usage
            method == "POST" && path == "sessions/start" -> {
                val s = body.deepCopy().apply { addProperty("sessionId", UUID.randomUUID().toString()); addProperty("userId", userId); addProperty("startedAt", System.currentTimeMillis()) }
                sessions.add(s); ok(mapOf("sessionId" to s.str("sessionId"), "timestamp" to s.str("startedAt").toLong()))
            }
            method == "POST" && path == "sessions/end" -> {
                // The transaction of the ended session: its start, its end (now: the request's timestamp is the start's, the app's last sync time),
                // its charger's name, location, price and unit, the user's first card (paid with it; none, failed). Its energy comes with the charger's ledger.
                val started = sessions.lastOrNull { it.str("userId") == userId && it.str("chargerId") == body.str("chargerId") }
                val charger = chargers[body.str("chargerId")]; val card = cards[userId]?.firstOrNull()
                sessions.add(body); transactions.getOrPut(userId) { CopyOnWriteArrayList() }.add(priced(gson.toJsonTree(mapOf(
                    "transactionId" to UUID.randomUUID().toString(), "chargerId" to body.str("chargerId"), "chargerName" to (charger?.str("name") ?: body.str("chargerId")),
                    "status" to if (card != null) "PAID" else "PAYMENT-FAILED",
                    "location" to mapOf("name" to locations[charger?.str("locationId")]?.str("name").orEmpty(), "unit" to charger?.str("unit").orEmpty().ifEmpty { "PER_KWH" },
                        "perUnit" to (charger?.get("perUnit")?.asDouble ?: 0.0), "level" to ""),
                    "payment" to mapOf("type" to "card", "details" to mapOf("last4" to card?.str("last4").orEmpty(), "brand" to card?.str("brand").orEmpty())),
                    "session" to mapOf("co2" to 0.0, "sessionId" to started?.str("sessionId"), "chargingEndedAt" to System.currentTimeMillis(),
                        "chargingStartedAt" to (started?.str("startedAt")?.toLongOrNull() ?: body.get("timestamp")?.asLong)))).asJsonObject)); ok()
            }
            method == "POST" && path == "energy-usage" -> { energyUsage.add(body); ok() }
            method == "GET" && path == "energy-usage/missing-logs-and-config" -> ok(mapOf("chargers" to emptyList<Any>()))

            // Locations and configs
            method == "GET" && path == "locations/search" -> {
                val code = query["code"]
                ok(mapOf("locations" to locations.values.filter { code == null || it.str("locationCode") == code }.toList()))
            }
            method == "GET" && path == "locations/user-locations/list" -> ok((userLocations[userId] ?: emptyList<String>()).mapNotNull { id ->
                locations[id]?.let { mapOf("_id" to id, "userLocationId" to id, "userId" to userId, "favouriteName" to it.str("name"), "location" to it) } })
            method == "POST" && path == "locations/user-locations" -> {
                val id = body.str("locationId").ifEmpty { body.str("code") }
                val location = locations.getOrPut(id) { JsonObject().apply { addProperty("locationId", id); addProperty("locationCode", body.str("code")) } }
                userLocations.getOrPut(userId) { CopyOnWriteArrayList() }.add(id); ok(location)
            }
            method == "DELETE" && seg.size == 3 && path.startsWith("locations/user-locations/") -> {
                userLocations[userId]?.remove(seg[2]); ok(mapOf("locations" to (userLocations[userId] ?: emptyList<String>()).mapNotNull { locations[it] }))
            }
            method == "GET" && path == "locations/admin-app/list" -> ok(mapOf("hasAccessToManufacturerLocation" to false,
                "locations" to locations.values.map { mapOf("locationId" to it.str("locationId"), "name" to it.str("name"), "address" to it.str("address")) }))
            seg.size == 3 && seg[0] == "power-grid" && seg[1] == "configs" ->
                if (method == "POST") { body.addProperty("addedOn", System.currentTimeMillis()); powerGridConfigs[seg[2]] = body; ok(body) } else ok(powerGridConfigs[seg[2]])
            seg.size == 3 && seg[0] == "mesh-networks" && seg[1] == "configs" ->
                if (method == "POST") { meshConfigs[seg[2]] = meshConfig(body); ok(body) } else ok(meshConfigs[seg[2]] ?: mapOf("networks" to emptyList<Any>()))
            method == "POST" && seg.size == 3 && seg[0] == "mesh-networks" && seg[1] == "test-data" -> { meshTestData.add(body); ok() }

            // Payments
            method == "GET" && path == "payments/cards/list" -> ok(cards[userId] ?: emptyList<Any>())
            (method == "POST" || method == "PUT") && path == "payments/cards" -> {
                val list = cards.getOrPut(userId) { CopyOnWriteArrayList() }
                val card = body.deepCopy().apply { addProperty("id", UUID.randomUUID().toString()) }
                stripeTokens[body.str("token")]?.let { card.addProperty("cardId", it.str("id")); card.addProperty("brand", it.str("brand")); card.addProperty("last4", it.str("last4")) }
                // A replace (PUT) takes the place of the card on file, the first (the one the app offers to replace); the others stay.
                if (method == "PUT" && list.isNotEmpty()) list[0] = card else list.add(card)
                // The sessions whose payment failed are paid with the card now on file.
                transactions[userId]?.filter { it.str("status") == "PAYMENT-FAILED" }?.forEach { t -> t.addProperty("status", "PAID")
                    t.getAsJsonObject("payment")?.add("details", gson.toJsonTree(mapOf("last4" to card.str("last4"), "brand" to card.str("brand")))) }
                ok(card)
            }
            method == "DELETE" && seg.size == 3 && path.startsWith("payments/cards/") -> { cards[userId]?.removeAll { it.str("id") == seg[2] || it.str("cardId") == seg[2] }; ok() }
            // The app reads {planName, subscription: {status, timeSaved, currentPeriodEnd (ms)} or null, benefits, prices}.
            method == "GET" && path == "payments/driver-subscriptions/info" -> ok(mapOf("planName" to (subscriptions[userId] ?: query["plan"]),
                "subscription" to subscriptions[userId]?.let { mapOf("status" to if (userId in cancelledSubscriptions) "CANCELLED" else "ACTIVE", "timeSaved" to 0, "currentPeriodEnd" to (subscriptionPeriodEnds[userId] ?: 0L)) },
                "benefits" to (planBenefits[subscriptions[userId] ?: query["plan"]] ?: emptyList<Any>()), "prices" to (planPrices[subscriptions[userId] ?: query["plan"]] ?: emptyList<Any>())))
            method == "GET" && path == "payments/driver-subscriptions/availability" -> ok(mapOf("isAvailable" to true))
            method == "POST" && path == "payments/driver-subscriptions/subscribe" -> {
                if (subscriptions[userId] != null && userId !in cancelledSubscriptions) fail(422, "Subscription already exists")
                else if (cards[userId].isNullOrEmpty()) fail(402, "Payment method required") else { cancelledSubscriptions.remove(userId); subscriptions[userId] = body.str("plan").ifEmpty { body.str("planName") }.ifEmpty { "default" }; subscriptionPeriodEnds[userId] = System.currentTimeMillis() + 30L * 24 * 3600 * 1000; ok() }
            }
            method == "POST" && path == "payments/driver-subscriptions/cancel" -> { if (subscriptions[userId] != null) cancelledSubscriptions.add(userId); ok() }
            method == "GET" && path == "v2/payments/transactions-history" -> {
                val all = transactions[userId] ?: emptyList<JsonObject>()
                val before = query["beforeTransactionId"]
                val from = if (before == null) 0 else all.indexOfFirst { it.str("transactionId") == before } + 1
                ok(all.drop(from).take(query["take"]?.toIntOrNull() ?: 50))
            }
            else -> fail(404, "No route for $method $path")
        }
    }

    // ---------------------------------------------------------------- helpers

    private fun login(body: JsonObject): Reply {
        val user = users.values.firstOrNull { it.email == body.str("email") && it.password == body.str("password") }
            ?: return fail(401, "Wrong email or password")
        return authorized(user)
    }

    private fun authorized(user: User): Reply {
        val (access, refresh) = issueTokens(user.userId)
        return ok(mapOf("accessToken" to access, "refreshToken" to refresh, "userId" to user.userId, "firstName" to user.firstName,
            "lastName" to user.lastName, "phone" to user.phone, "userType" to user.userType, "hasPassword" to true, "email" to user.email))
    }

    private fun refresh(body: JsonObject): Reply {
        val old = body.str("token").ifEmpty { body.str("refreshToken") }
        val userId = refreshTokens.remove(old)
        if (failRefresh || userId == null) return fail(401, "Invalid refresh token")
        accessTokens.values.removeAll { it == userId }
        val (access, refresh) = issueTokens(userId)
        return ok(mapOf("accessToken" to access, "refreshToken" to refresh))
    }

    /** A user's token for a charger: it names the user, the charger and the charger's location (base64). */
    fun chargerToken(userId: String, chargerId: String): String =
        Base64.getEncoder().encodeToString("token:$userId:$chargerId@${chargers[chargerId]?.str("locationId").orEmpty()}".toByteArray())

    private fun requestOtp(phone: String): Reply {
        if (phone.isBlank()) return fail(400, "Phone required")
        otps[phone] = (100000 + (phone.hashCode().toLong().let { if (it < 0) -it else it } % 900000)).toString()
        return ok(mapOf("phoneNumber" to phone))  // non-empty data: the app's OTP use cases treat null data as a refusal
    }

    private fun profile(user: User) = mapOf("userId" to user.userId, "firstName" to user.firstName, "lastName" to user.lastName,
        "middleName" to null, "email" to user.email, "phone" to user.phone, "type" to user.userType, "vehicles" to user.vehicles)

    /** A card token as the payment provider issues it: the card's brand and last four digits from the posted number. */
    private fun cardToken(form: Map<String, String>): Reply {
        val number = form["card[number]"].orEmpty()
        if (number.length < 12) return Reply(402, null, raw = gson.toJson(mapOf("error" to mapOf("type" to "card_error", "message" to "Your card number is incorrect."))).toByteArray())
        val brand = when (number[0]) { '4' -> "Visa"; '5', '2' -> "MasterCard"; '3' -> "American Express"; '6' -> "Discover"; else -> "Unknown" }
        val card = JsonObject().apply {
            addProperty("id", "card_" + UUID.randomUUID().toString().replace("-", "").take(24)); addProperty("object", "card")
            addProperty("brand", brand); addProperty("last4", number.takeLast(4))
            addProperty("exp_month", form["card[exp_month]"]?.toIntOrNull()); addProperty("exp_year", form["card[exp_year]"]?.toIntOrNull())
            addProperty("address_zip", form["card[address_zip]"])
        }
        val id = "tok_" + UUID.randomUUID().toString().replace("-", "").take(24)
        stripeTokens[id] = card
        val token = mapOf("id" to id, "object" to "token", "type" to "card", "created" to System.currentTimeMillis() / 1000, "livemode" to false, "used" to false, "card" to card)
        return Reply(200, null, raw = gson.toJson(token).toByteArray())
    }

    private fun flagList() = flags.entries.mapIndexed { index, (name, state) ->
        mapOf("feature" to mapOf("id" to index + 1, "name" to name, "type" to "STANDARD"), "feature_state_value" to state.second, "enabled" to state.first)
    }

    private fun parseQuery(raw: String?): Map<String, String> =
        raw?.split("&")?.filter { it.isNotEmpty() }?.associate {
            val i = it.indexOf('=')
            if (i < 0) URLDecoder.decode(it, "UTF-8") to "" else URLDecoder.decode(it.substring(0, i), "UTF-8") to URLDecoder.decode(it.substring(i + 1), "UTF-8")
        } ?: emptyMap()

    /** Keeps a location's mesh config as the backend answers it: each network gets a Wi-Fi channel by its place (1, 6, 11),
     *  each node its wifi_mesh_config payload (base64 of its network, channel and root flag). */
    private fun meshConfig(body: JsonObject): JsonObject = body.apply {
        getAsJsonArray("networks")?.forEachIndexed { i, network ->
            val net = network.asJsonObject
            net.addProperty("channel", 1 + 5 * (i % 3))
            net.getAsJsonArray("nodes")?.forEach { node ->
                val config = "${net.str("networkId")}:${net.get("channel")}:${node.asJsonObject.get("isStationRoot")}"
                node.asJsonObject.addProperty("meshConfig", Base64.getEncoder().encodeToString(config.toByteArray()))
            }
        }
    }

    /** Sets a transaction's charging fee and total (to the cent): its location's price per hour charged, or per kWh delivered (none until the charger's ledger gives it). */
    private fun priced(transaction: JsonObject): JsonObject = transaction.apply {
        val session = getAsJsonObject("session"); val location = getAsJsonObject("location")
        val units = if (location.str("unit") == "PER_HOUR") (session.get("chargingEndedAt").asLong - session.get("chargingStartedAt").asLong) / 3_600_000.0
            else session.get("kwhConsumed")?.asDouble ?: 0.0
        val fee = Math.round(units * location.get("perUnit").asDouble * 100) / 100.0
        getAsJsonObject("payment").apply { addProperty("chargingFee", fee); addProperty("totalCost", fee) }
    }

    private fun JsonObject.str(name: String): String =
        get(name)?.takeIf { !it.isJsonNull }?.let { if (it.isJsonPrimitive) it.asString else it.toString() } ?: ""
}
