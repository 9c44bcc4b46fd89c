package com.ralrora.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ralrora.databinding.ActivitySettingsBinding

/** The admin code screen: the code typed becomes the `admin_id` whose apps the main screen loads. */
class SettingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val prefs = getSharedPreferences("ralrora", Context.MODE_PRIVATE)
        binding.etAdminCode.setText(prefs.getInt("admin_id", 1).toString())

        binding.btnSave.setOnClickListener {
            val code = binding.etAdminCode.text.toString().trim().toIntOrNull()
            if (code == null) {
                binding.etAdminCode.error = "Enter the admin code"
                return@setOnClickListener
            }
            prefs.edit().putInt("admin_id", code).apply()
            // A fresh main screen, which reads the new admin_id
            startActivity(
                Intent(this, MainActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
            finish()
        }
    }
}
