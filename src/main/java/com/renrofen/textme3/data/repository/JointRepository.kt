package com.renrofen.textme3.data.repository

/**
 * A repository that joins other repositories (conversations with messages, numbers with their
 * TML pages) and keeps no store of its own; onCleared() drops what it holds for its owner.
 */
interface JointRepository : TMRepository
