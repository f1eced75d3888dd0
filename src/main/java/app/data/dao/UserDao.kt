package app.data.dao

/**
 * The stored user's DAO; its members are those of [ProfileRepository], which UserDaoImpl implements.
 */
typealias UserDao = ProfileRepository
