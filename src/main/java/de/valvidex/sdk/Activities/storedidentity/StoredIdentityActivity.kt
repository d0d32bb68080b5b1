package de.valvidex.sdk.Activities.storedidentity

import androidx.appcompat.app.AppCompatActivity

class StoredIdentityActivity : AppCompatActivity()
