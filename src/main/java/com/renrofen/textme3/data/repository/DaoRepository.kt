package com.renrofen.textme3.data.repository

/**
 * A repository whose items of type [T] are kept in the local database (the user repository's
 * contract, TMUserRepository, extends it).
 */
interface DaoRepository<T> : TMRepository
